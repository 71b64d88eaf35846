/*
 * Sets up the application subclass. It reads the API base URL from a system property, falling back
 * to a built-in default. It supplies the player cast and licence values, and in onCreate assigns
 * the login, user provider and screen delegates to properties of App.
 */
package tv.lnb

import ag.sportradar.android.spott.App
import ag.sportradar.android.spott.azure.AzureLogin
import ag.sportradar.android.spott.azure.AzureUserProvider

import tv.lnb.navigation.LNBSideNavigationUi
import tv.lnb.player.LNBPlayerSetup
import tv.lnb.profile.LNBProfileUi
import tv.lnb.schedule.LNBScheduleUi
import tv.lnb.splash.LNBSplashUi
import tv.lnb.teaser.LNBTeaserUi
import tv.lnb.video.LNBVideoUi

class LNBApp : App() {
    /**
     * The system property app.baseUrl points a run or a test at another server of this API.
     */
    override val initialBaseUrl: String = System.getProperty("app.baseUrl", "https://www.sportsapp.example")

    override var playerCastId: String = "YOUR_CAST_APP_ID"
    override var playerLicenceKey: String = "YOUR_PLAYER_LICENCE_KEY"
    override var playerLicenceDomain: String = "www.sportsapp.example"
    override var playerLicenceBundle: String = "tv.lnb"

    override fun onCreate() {
        super.onCreate()
        showHomeAfterLogin = true
        showLoginAfterLogout = false
        // The provider is built from this app and its api, and LNBProfileView casts it back to
        // AzureUserProvider to reach the account.
        userProvider = AzureUserProvider(this, api)
        loginDelegate = AzureLogin()
        sideNavigationUiDelegate = LNBSideNavigationUi()
        moduleTeaserUiDelegate = LNBTeaserUi()
        moduleVideosUiDelegate = LNBVideoUi()
        splashUi = LNBSplashUi()
        profileUiDelegate = LNBProfileUi()
        scheduleUiDelegate = LNBScheduleUi()
        playerSetupDelegate = LNBPlayerSetup()
    }
}
