/*
 * Screen that hosts the app's onboarding view and decides where the user goes once onboarding
 * ends. Onboarding callbacks and results from the login and registration screens all pass through
 * `tryToStartMainContent`. That method checks login first and then premium status on background
 * threads, and receives each result on the main thread. It then opens the main screen, the login
 * or registration screen, or the products screen. Subscriptions go into the base activity's
 * `disposables`.
 */
package ag.sportradar.android.spott.ui.onboarding

import ag.sportradar.android.spott.UserEventLoggedInResultCode
import ag.sportradar.android.spott.UserEventLoggedOutResultCode
import ag.sportradar.android.spott.UserEventPurchaseValidatedResultCode
import ag.sportradar.android.spott.UserEventRegisteredResultCode
import ag.sportradar.android.spott.UserRequestCode
import ag.sportradar.android.spott.UserStartLoginResultCode
import ag.sportradar.android.spott.UserStartRegisterResultCode
import ag.sportradar.android.spott.api.model.Config
import ag.sportradar.android.spott.api.model.TranslationsData
import ag.sportradar.android.spott.getApp
import ag.sportradar.android.spott.io.UserProvider
import ag.sportradar.android.spott.ui.activity.MainActivity
import ag.sportradar.android.spott.ui.base.BaseActivity
import ag.sportradar.android.spott.ui.user.login.LoginActivity
import ag.sportradar.android.spott.ui.user.product.ProductsActivity
import ag.sportradar.android.spott.ui.user.register.RegisterActivity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class OnboardingActivity : BaseActivity(), OnboardingCallback {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val app = getApp()
        // The app's onboarding implementation builds the content view and gets this activity as
        // its callback, so its button and completion events arrive here.
        val view = app.onboarding?.createView(this, this)
        setContentView(view)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only results tagged with `UserRequestCode` are routed here. Result codes not listed in
        // the `when` are ignored, and other request codes go to the base class.
        if (requestCode == UserRequestCode) {
            // result codes returned by the deeplink flow
            when (resultCode) {
                UserEventLoggedInResultCode -> tryToStartMainContent()
                UserEventLoggedOutResultCode -> LoginActivity.start(this)
                UserEventRegisteredResultCode -> tryToStartMainContent()
                UserEventPurchaseValidatedResultCode -> tryToStartMainContent()
                UserStartLoginResultCode -> LoginActivity.start(this)
                UserStartRegisterResultCode -> RegisterActivity.start(this)
            }
        } else super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onConfigLoaded(config: Config) {}

    override fun onTranslationsLoaded(data: TranslationsData) {}

    /**
     * Onboarding is marked completed before navigating, so it is recorded even if the later login
     * or premium check sends the user elsewhere.
     */
    override fun onCompleted() {
        getApp().onboarding?.onCompleted()
        tryToStartMainContent()
    }

    override fun onRegisterButtonClicked() {
        getApp().onboarding?.onCompleted()
        RegisterActivity.start(this)
    }

    override fun onLoginButtonClicked() {
        getApp().onboarding?.onCompleted()
        LoginActivity.start(this)
    }

    private fun tryToStartMainContent() {
        val userProvider = getApp().userProvider
        // Checks run only when a user provider exists and login or premium is required. For
        // example, with a provider, `loginRequired` false and `premiumRequired` true, the login
        // check still runs first. With no provider, the main screen opens whatever the flags say.
        if (userProvider != null && (getApp().loginRequired || getApp().premiumRequired)) {
            checkLogin(userProvider)
        } else startMainContent()
    }

    private fun checkLogin(userProvider: UserProvider) {
        val disposable = userProvider.isLoggedIn()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { result, _ ->
                if (result == true) {
                    // Premium is checked only after login is confirmed, and only when the app
                    // requires it.
                    if (getApp().premiumRequired) checkPremium(userProvider)
                    else startMainContent()
                } else {
                    // The onboarding implementation decides whether a logged-out user sees
                    // registration or login. If there is no onboarding, the login screen opens.
                    if (getApp().onboarding?.ifLoginRquiredStartRegister() == true) RegisterActivity.start(this)
                    else LoginActivity.start(this)
                }
            }
        disposables.add(disposable)
    }

    private fun checkPremium(userProvider: UserProvider) {
        val disposable = userProvider.isPremiumUser()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { result, _ ->
                if (result == true) startMainContent()
                else ProductsActivity.start(this)
            }
        disposables.add(disposable)
    }

    private fun startMainContent() {
        MainActivity.start(this)
        // Finishing removes onboarding from the back stack, so pressing back from the main screen
        // does not return here.
        finish()
    }

    companion object {
        fun start(host: Context) {
            host.startActivity(Intent(host, OnboardingActivity::class.java))
        }
    }
}
