/*
 * Hosts a reset-password screen that has no UI of its own. It takes a ResetPasswordUi from the app
 * object and forwards the layout, lifecycle calls, and loaded config and translations to it. Open
 * it through the companion start method.
 */
package ag.sportradar.android.spott.ui.user.password

import ag.sportradar.android.spott.api.model.Config
import ag.sportradar.android.spott.api.model.TranslationsData
import ag.sportradar.android.spott.ui.base.BaseActivity
import android.content.Context
import android.content.Intent
import android.os.Bundle

class ResetPasswordActivity : BaseActivity() {

    /**
     * This is resolved on first use, which happens in onCreate. If the app supplies no
     * implementation, the activity fails at that point with IllegalStateException.
     */
    private val resetPasswordUi: ResetPasswordUi by lazy {
        app.resetPasswordUi
                ?: throw IllegalStateException("Reset Password UI isn't implemented")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(resetPasswordUi.layoutRes)
        resetPasswordUi.onCreate(this)
    }

    override fun onDestroy() {
        resetPasswordUi.onDestroy()
        super.onDestroy()
    }

    override fun onConfigLoaded(config: Config) {
        resetPasswordUi.onConfigLoaded(config)
    }

    override fun onTranslationsLoaded(data: TranslationsData) {
        resetPasswordUi.onTranslationsLoaded(data)
    }

    override fun useCachedData(): Boolean = true

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, ResetPasswordActivity::class.java))
        }
    }
}
