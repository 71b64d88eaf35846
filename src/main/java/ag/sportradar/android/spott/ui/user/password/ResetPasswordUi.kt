/*
 * Contract that ResetPasswordActivity drives: layoutRes becomes the content view before onCreate,
 * and config, translations and onDestroy arrive afterwards.
 */
package ag.sportradar.android.spott.ui.user.password

import ag.sportradar.android.spott.api.model.Config
import ag.sportradar.android.spott.api.model.TranslationsData

interface ResetPasswordUi {

    val layoutRes: Int

    fun onCreate(activity: ResetPasswordActivity)

    fun onDestroy()

    fun onConfigLoaded(config: Config)

    fun onTranslationsLoaded(data: TranslationsData)
}
