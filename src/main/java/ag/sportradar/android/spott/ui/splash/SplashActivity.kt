/*
 * Runs the splash screen and starts the app only once four gates are open: config loaded,
 * translations loaded, the default delay passed once, and the custom timer finished (or absent).
 * onConfigLoaded, onTranslationsLoaded, the delay and onCustomTimerFinished each call
 * tryToStartMainContent, which checks all four, so whichever arrives last starts the flow. The
 * flow then runs checkUpdate, checkOnboarding, checkUser, checkLogin and checkPremium in order.
 * Each step either opens another screen or calls the next step, and the last step reaches
 * MainActivity. The async checks subscribe on the io scheduler and handle results on the main
 * thread, and every subscription is kept in disposables.
 */
package ag.sportradar.android.spott.ui.splash

import ag.sportradar.android.spott.InitializedLanguage
import ag.sportradar.android.spott.InitializedPortal
import ag.sportradar.android.spott.UserEventLoggedOutResultCode
import ag.sportradar.android.spott.UserRequestCode
import ag.sportradar.android.spott.UserStartLoginResultCode
import ag.sportradar.android.spott.UserStartRegisterResultCode
import ag.sportradar.android.spott.analytics.FirebaseAnalytics
import ag.sportradar.android.spott.api.model.Config
import ag.sportradar.android.spott.api.model.TranslationsData
import ag.sportradar.android.spott.io.TranslationManager
import ag.sportradar.android.spott.io.UserProvider
import ag.sportradar.android.spott.settings.LanguageSettings
import ag.sportradar.android.spott.settings.PortalSettings
import ag.sportradar.android.spott.ui.activity.MainActivity
import ag.sportradar.android.spott.ui.base.BaseActivity
import ag.sportradar.android.spott.ui.onboarding.OnboardingActivity
import ag.sportradar.android.spott.ui.user.login.LoginActivity
import ag.sportradar.android.spott.ui.user.product.ProductsActivity
import ag.sportradar.android.spott.ui.user.register.RegisterActivity
import ag.sportradar.android.spott.util.DeeplinkUtils

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.View

import androidx.appcompat.app.AlertDialog

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.Locale
import java.util.concurrent.TimeUnit

class SplashActivity : BaseActivity() {

    /**
     * Set once by the first delay to pass and never reset, so later delays from resumes cannot
     * start the flow again.
     */
    private var timerFinished = false
    /**
     * Set by onCustomTimerFinished, which onPostCreate calls at once when SplashUi has no custom
     * timer; otherwise something else must call that public method.
     */
    private var customTimerFinished = false

    override fun useCachedData(): Boolean = false

    //region Lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The layout comes from SplashUi and is set before splashUi.onCreate, which receives this
        // activity.
        setContentView(app.splashUi.getLayoutRes())

        FirebaseAnalytics(this).onAppOpen()

        app.splashUi.onCreate(this)

        // The launching intent goes to DeeplinkUtils here, before any navigation can happen.
        checkNotificationsDeepLink()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Without a custom timer this gate opens right away, leaving only config, translations and
        // the default delay.
        if (!app.splashUi.hasCustomTimer()) {
            onCustomTimerFinished()
        }
    }

    override fun onResume() {
        super.onResume()
        // The delay restarts on every resume until it has passed once. The emitted value is
        // ignored, only the delay matters.
        startTimer()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Result of the products screen
        if (requestCode == UserRequestCode) when (resultCode) {
            UserEventLoggedOutResultCode -> LoginActivity.start(this)
            UserStartLoginResultCode -> LoginActivity.start(this)
            UserStartRegisterResultCode -> RegisterActivity.start(this)
            else -> tryToStartMainContent()
        } else super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)

        // The flags are applied again every time focus comes back, e.g. after a dialog, so the
        // splash stays full screen.
        if (hasFocus) {
            hideSystemUI()
        }
    }

    //endregion

    override fun onConfigLoaded(config: Config) {
        // Language and portal are stored before the gate check, so they are in place before any
        // later screen starts.
        initLanguage(config)
        initPortal(config)
        tryToStartMainContent()
    }

    override fun onTranslationsLoaded(data: TranslationsData) {
        tryToStartMainContent()
    }

    private fun checkNotificationsDeepLink() {
        intent.let { intent ->
            DeeplinkUtils.prepareFromIntent(intent)
        }
    }

    private fun hideSystemUI() {
        val decorView = window.decorView
        // Hides both the status bar and the navigation bar. With immersive sticky, a swipe shows
        // them only for a short time.
        decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                or View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
    }

    private fun startTimer() {
         // Comes from SplashUi, 2 seconds by default. Each resume adds one more delayed
         // subscription to disposables.
         val seconds = app.splashUi.getDefaultTimerSeconds().toLong()
         disposables.add(Single.just(42)
            .delay(seconds, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnSuccess {
                // Only the first delay to pass opens the gate; one from a later resume finds the
                // flow already going on, e.g. below the login or products screen.
                if (!timerFinished) {
                    timerFinished = true
                    tryToStartMainContent()
                }
            }
            .subscribe())
    }

    private fun initLanguage(config: Config) {
        val languages = config.data.languages
        if (languages.isEmpty())
            return

        val preferences =  PreferenceManager.getDefaultSharedPreferences(this)
        // Runs only once per install. The flag is written only after a language is chosen, so an
        // empty language list leaves it unset for a later config.
        if (preferences.getBoolean(InitializedLanguage, false))
            return

        // Example: device language "de" with config languages [en, fr] finds no match and falls
        // back to en, the first entry.
        val currentLanguage = languages.find { it.iso_code == Locale.getDefault().language } ?: languages.first()
        LanguageSettings.setLanguage(this, currentLanguage.iso_code)
        preferences.edit().putBoolean(InitializedLanguage, true).apply()
    }

    private fun initPortal(config: Config) {
        val portals = config.data.portals
        if (portals.isEmpty())
            return

        val portalId = PortalSettings.getPortalId(this)
        val portalSet = portals.find { it.id == portalId } != null

        val preferences = PreferenceManager.getDefaultSharedPreferences(this)

        // Chooses a portal again if none was ever initialized, or if the stored portal id is no
        // longer in the config.
        if (preferences.getBoolean(InitializedPortal, false) && portalSet) // Keep the stored portal once initialized, as long as it still exists
            return

        val countrySetting = Locale.getDefault().country
        // Only the first value of the header is used. It is null when there are no response
        // headers or no such header.
        val countryHeader = config.responeHeaders?.get("x-country-code")?.firstOrNull()

        // Checks the device country first, as a portal code and then in each portal's country
        // list. It then checks the header country the same two ways, then the portal marked
        // default, then the first portal. Example: device country "AT", no portal "AT", portal
        // "DE" lists [DE, AT], so DE is chosen.
        val portal = portals.find { it.portal == countrySetting }
            ?: portals.find { it.countries?.find { countryCode -> countryCode == countrySetting } != null }
            ?: portals.find { it.portal == countryHeader }
            ?: portals.find { it.countries?.find { countryCode -> countryCode == countryHeader } != null }
            ?: portals.find { it.default == true }
            ?: portals.first()

        PortalSettings.setPortal(this, portal)
        preferences.edit().putBoolean(InitializedPortal, true).apply()
    }

    private fun tryToStartMainContent() {
        val hasConfig = app.config != null
        val hasTranslations = TranslationManager.data != null

        if (hasConfig && hasTranslations && timerFinished && customTimerFinished)
            checkUpdate()
    }

    private fun checkUpdate() {
        val updateCheck = app.config?.data?.updateCheck?.android
        val translations = TranslationManager.data
        val versionCode = packageManager.getPackageInfo(packageName, 0).versionCode

        // Example: with update build 120 and installed version 118 the dialog shows. With build
        // 118 it is skipped, and it is also skipped when translations are missing or the check is
        // absent or inactive.
        if (translations == null || updateCheck == null || !updateCheck.active || updateCheck.build <= versionCode) {
            checkOnboarding()
            return
        }

        // The editorial fields are translation keys, resolved through the loaded translations.
        val title = translations[updateCheck.editorial.title]
        val text = translations[updateCheck.editorial.text]
        val ok = translations[updateCheck.editorial.closeButton]
        val store = translations[updateCheck.editorial.storeButton]

        // The dialog cannot be cancelled, so a button must be pressed. Close continues only if the
        // update is ignorable, otherwise it finishes. The store button opens storeLink and
        // finishes.
        AlertDialog.Builder(this)
            .setTitle(title)
            .setMessage(text)
            .setCancelable(false)
            .setNegativeButton(ok) { dialog, _ ->
                if (updateCheck.ignorable) checkOnboarding() else finish()
            }
            .setPositiveButton(store) { dialog, _ ->
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(updateCheck.storeLink))
                startActivity(intent)
                finish()
            }.create().show()
    }

    private fun checkOnboarding() {
        val onboarding = app.onboarding
        // With no onboarding configured, the user checks follow directly.
        if (onboarding == null) {
            checkUser()
        } else {
            val subscription = onboarding.isCompleted()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { result, _ ->
                    if (result == true) {
                        checkUser()
                    }
                    else {
                        OnboardingActivity.start(this)
                        finish()
                    }
                }
            disposables.add(subscription)
        }
    }

    private fun checkUser() {
        app.userProvider.let { userprovider ->
            if (userprovider == null || !app.loginRequired && !app.premiumRequired) {
                startMainContent()
                return
            }

            checkLogin(userprovider)
        }
    }

    private fun startMainContent() {
        MainActivity.start(this)
        finish()
    }

    private fun checkLogin(userProvider: UserProvider) {
        val subscription = userProvider.isLoggedIn()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { loggedIn, _ ->
                if (loggedIn == true) {
                    if (app.premiumRequired)
                        checkPremium(userProvider)
                    else startMainContent()
                }
                else {
                    LoginActivity.start(this)
                }
            }
        disposables.add(subscription)
    }

    private fun checkPremium(userProvider: UserProvider) {
        val subscription = userProvider.isPremiumUser()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { result, _ ->
                if (result == true) {
                    startMainContent()
                }
                else {
                    ProductsActivity.start(this)
                }
            }
        disposables.add(subscription)
    }

    /**
     * Public, so a custom timer can open the last gate. onPostCreate also calls it when there is
     * no custom timer.
     */
    fun onCustomTimerFinished() {
        customTimerFinished = true
        tryToStartMainContent()
    }
}
