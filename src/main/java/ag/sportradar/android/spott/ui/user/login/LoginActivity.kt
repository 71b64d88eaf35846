/*
 * Hosts the login screen: the app's login delegate builds the content view, and this activity
 * wires its buttons and reports the outcome to the caller as an activity result. `start` launches
 * it for result with `UserRequestCode` and forwards the given extras. Both the login outcome and
 * the register outcome echo those same extras back in the result Intent. Sign-in runs on an IO
 * thread and is handled on the main thread, with the subscription kept in `disposables`.
 * `loginView` is lateinit, so `onCreate` must assign it before `onPostCreate` and `onResume` touch
 * it.
 */
package ag.sportradar.android.spott.ui.user.login

import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.UserEventLoggedInResultCode
import ag.sportradar.android.spott.UserRequestCode
import ag.sportradar.android.spott.UserStartRegisterResultCode
import ag.sportradar.android.spott.analytics.FirebaseAnalytics
import ag.sportradar.android.spott.api.model.Config
import ag.sportradar.android.spott.api.model.TranslationsData
import ag.sportradar.android.spott.ui.base.BaseActivity
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class LoginActivity : BaseActivity() {

    private lateinit var loginView: LoginView

    companion object {

        /**
         * Extras default to an empty bundle and are copied into the launch Intent unchanged.
         */
        fun start(host: Activity, extras: Bundle = bundleOf()) {
            host.startActivityForResult(Intent(host,LoginActivity::class.java).apply {
                putExtras(extras)
            }, UserRequestCode)
        }

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The delegate decides which concrete view is shown; every later step reaches widgets only
        // through this reference.
        loginView = app.loginDelegate.createView(this)
        setContentView(loginView)
        createToolbar()
    }

    override fun onResume() {
        super.onResume()
        loginView.onActivityResume(intent)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Start in the idle state; INVISIBLE rather than GONE keeps the error text's layout space
        // reserved.
        loginView.loadingProgress?.hide()
        loginView.errorTextView?.visibility = View.INVISIBLE
        loginView.loginButton?.setOnClickListener{
            login()
        }
        loginView.registerButton?.setOnClickListener{
            register()
        }
        // Missing extras become an empty bundle, so `bindExtras` always receives a non-null
        // argument.
        loginView.bindExtras(intent.extras ?: bundleOf())

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow closes the screen without calling `setResult`, so the caller gets the
        // default canceled result.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Registration is not started here; the caller sees `UserStartRegisterResultCode` and decides
     * what to do, with the original extras attached.
     */
    private fun register() {
        val extras = intent.extras ?: bundleOf()
        setResult(UserStartRegisterResultCode, Intent().apply { putExtras(extras) })
        finish()
    }

    private fun login() {
        // Without a user provider, a login tap does nothing, and the progress bar is not shown.
        val userProvider = this.app.userProvider ?: return
        loginView.loadingProgress?.show()
        disposables.add(userProvider.signIn(loginView.emailEditText?.text.toString(), loginView.passwordEditText?.text.toString())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                        { success, error ->
                            loginView.loadingProgress?.hide()
                            // `success` is nullable; a null value (the error case) or false counts
                            // as failure and reveals the error text.
                            if (success == true) {
                                loginView.errorTextView?.visibility = View.INVISIBLE
                                onLoginSuccess()
                            } else {
                                loginView.errorTextView?.visibility = View.VISIBLE
                            }
                            // The error is only printed; the user sees just the generic error
                            // text.
                            error?.printStackTrace()
                        }
                )
        )
    }

    /**
     * Order matters: analytics and `userActions` are notified before the result is set and the
     * activity finishes.
     */
    fun onLoginSuccess() {
        FirebaseAnalytics(this).onLogin()
        app.userActions?.onLoginSuccess()
        val extras = intent.extras ?: bundleOf()
        setResult(UserEventLoggedInResultCode, Intent().apply { putExtras(extras) })
        finish()
    }

    private fun createToolbar() {
        // Layouts without a toolbar id skip the action bar setup entirely.
        val toolbar = findViewById<Toolbar>(R.id.toolbar) ?: return
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // An empty title leaves only the up arrow visible.
        supportActionBar?.title = ""
    }

    /**
     * Config and translations are ignored here; `LoginView` subscribes to translations itself.
     */
    override fun onConfigLoaded(config: Config) {

    }

    override fun onTranslationsLoaded(data: TranslationsData) {

    }

}
