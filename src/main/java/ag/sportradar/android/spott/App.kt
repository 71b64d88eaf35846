/*
 * Base Android application that subclasses finish by supplying initialBaseUrl and, optionally, by
 * overriding its open properties. It derives the API and image endpoints from the loaded config or
 * the initial URL. It holds app-wide state: config, styling, observable values and Rx subjects
 * that carry link and user-state events between screens. It provides replaceable UI and behaviour
 * delegates with defaults. onCreate starts Cast, translations, the player licence check, push,
 * Crashlytics, cookies and logging, in that order.
 */
package ag.sportradar.android.spott

import ag.sportradar.android.spott.api.Api
import ag.sportradar.android.spott.api.model.Config
import ag.sportradar.android.spott.api.model.NavItem
import ag.sportradar.android.spott.api.model.Social
import ag.sportradar.android.spott.api.model.Styling
import ag.sportradar.android.spott.api.model.Video
import ag.sportradar.android.spott.io.DefaultPlayerSetup
import ag.sportradar.android.spott.io.PlayerSetupDelegate
import ag.sportradar.android.spott.io.TranslationManager
import ag.sportradar.android.spott.io.UserActions
import ag.sportradar.android.spott.io.UserProvider
import ag.sportradar.android.spott.obserable.Variable
import ag.sportradar.android.spott.settings.LanguageSettings
import ag.sportradar.android.spott.settings.PortalSettings
import ag.sportradar.android.spott.ui.activity.EntryPointDelegate
import ag.sportradar.android.spott.ui.activity.OTTEntryPoint
import ag.sportradar.android.spott.ui.indicator.IndicatorUi
import ag.sportradar.android.spott.ui.module.item.contentbox.grid.ModuleGridUi
import ag.sportradar.android.spott.ui.module.item.teaser.ModuleTeaserUiDelegate
import ag.sportradar.android.spott.ui.module.item.teaser.OTTModuleTeaserUi
import ag.sportradar.android.spott.ui.module.item.video.ModuleVideosUiDelegate
import ag.sportradar.android.spott.ui.module.item.video.OTTModulesVideosUi
import ag.sportradar.android.spott.ui.module.upcominglive.UpcomingLiveUi
import ag.sportradar.android.spott.ui.more.MorePageUi
import ag.sportradar.android.spott.ui.navigation.bottom.BottomNavigationUi
import ag.sportradar.android.spott.ui.navigation.side.DefaultSideNavigationUi
import ag.sportradar.android.spott.ui.navigation.side.SideNavigationUiDelegate
import ag.sportradar.android.spott.ui.onboarding.Onboarding
import ag.sportradar.android.spott.ui.player.OTTPlayerUi
import ag.sportradar.android.spott.ui.player.PlayerUiDelegate
import ag.sportradar.android.spott.ui.schedule.OTTScheduleUi
import ag.sportradar.android.spott.ui.schedule.ScheduleUiDelegate
import ag.sportradar.android.spott.ui.search.SearchUi
import ag.sportradar.android.spott.ui.splash.SplashUi
import ag.sportradar.android.spott.ui.toolbar.ToolbarUi
import ag.sportradar.android.spott.ui.user.login.LoginDelegate
import ag.sportradar.android.spott.ui.user.login.OTTLogin
import ag.sportradar.android.spott.ui.user.password.ResetPasswordUi
import ag.sportradar.android.spott.ui.user.product.OTTProductsUi
import ag.sportradar.android.spott.ui.user.product.ProductsUiDelegate
import ag.sportradar.android.spott.ui.user.profile.OTTProfileUi
import ag.sportradar.android.spott.ui.user.profile.ProfileUiDelegate
import ag.sportradar.android.spott.ui.user.register.OTTRegisterUi
import ag.sportradar.android.spott.ui.user.register.RegisterUiDelegate
import ag.sportradar.android.spott.ui.video.VideoPreAccessPage
import ag.sportradar.android.spott.util.AppLinkDelegate
import ag.sportradar.android.spott.util.Logging
import ag.sportradar.avvplayer.player.licencing.AVVLicence
import ag.sportradar.avvplayer.player.settings.AVVSettings

import android.content.Context
import android.webkit.CookieManager

import androidx.multidex.MultiDexApplication

import com.google.android.gms.cast.framework.CastContext
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.pushwoosh.Pushwoosh
import com.pushwoosh.notification.PushwooshNotificationSettings

import io.reactivex.subjects.PublishSubject

import java.util.Locale

import org.joda.time.DateTimeZone

abstract class App : MultiDexApplication() {
    abstract val initialBaseUrl: String

    /**
     * Prefers the base URL from the loaded config and falls back to initialBaseUrl. One trailing
     * slash is removed so that appended paths such as "/api/v2" never produce a double slash.
     */
    fun baseUrl(): String {
        val baseUrl = config?.data?.baseUrl ?: initialBaseUrl
        return baseUrl.removeSuffix("/")
    }

    /**
     * Lazy, so it is computed once and kept even if config changes later. onCreate passes api to
     * TranslationManager, so this value is resolved there at the latest, and the config URL is
     * used only if config was already assigned by then.
     */
    val apiBaseUrl: String by lazy { "${baseUrl()}/api/v2" }

    /**
     * Resolved separately on first read, so it can use a different base than apiBaseUrl if config
     * is assigned between the two reads.
     */
    val imageBaseUrl: String by lazy { "${baseUrl()}/image" }

    val api: Api by lazy { Api(this, apiBaseUrl) }

    /**
     * Both stay null until assigned elsewhere; baseUrl reads config on every call.
     */
    var config: Config? = null
    var styling: Styling? = null

    val liveCount = Variable(0)

    val schedule = Variable<List<Video>>(emptyList())

    val activeSubscriptions = Variable<List<UserProvider.Subscription>>(emptyList())
    /**
     * PublishSubjects replay nothing, so a subscriber only receives links emitted after it
     * subscribes.
     */
    val externalLinks: PublishSubject<String> = PublishSubject.create()
    val webViewLinks: PublishSubject<String> = PublishSubject.create()
    val contentPageLinks: PublishSubject<Int> = PublishSubject.create()
    val nativePageLinks: PublishSubject<Int> = PublishSubject.create()
    val navigationLinks: PublishSubject<NavItem> = PublishSubject.create()
    val socialLinks: PublishSubject<Social> = PublishSubject.create()
    val userStateChange: PublishSubject<Boolean> = PublishSubject.create()

    /**
     * An empty cast id skips Cast setup in onCreate.
     */
    open var playerCastId: String = ""
    /**
     * These three licence values and the key are read once in onCreate to build the player
     * licence. Subclass initializers run during construction, before onCreate, so overrides there
     * take effect.
     */
    open var playerLicenceKey: String = "YOUR_PLAYER_LICENCE_KEY"
    open var playerLicenceBundle: String = ""
    open var playerLicenceDomain: String = ""

    open var forgotPasswordUrl: String = ""

    /**
     * Default implementations. Because they are open vars, subclasses can replace any of them.
     */
    open var entryPoint: EntryPointDelegate = OTTEntryPoint()
    open var loginDelegate: LoginDelegate = OTTLogin()
    open var registerUiDelegate: RegisterUiDelegate = OTTRegisterUi()
    open var productsUiDelegate: ProductsUiDelegate = OTTProductsUi()
    open var moduleVideosUiDelegate: ModuleVideosUiDelegate = OTTModulesVideosUi()
    open var moduleTeaserUiDelegate: ModuleTeaserUiDelegate = OTTModuleTeaserUi()
    open var playerUiDelegate: PlayerUiDelegate = OTTPlayerUi()
    open var playerSetupDelegate: PlayerSetupDelegate = DefaultPlayerSetup()
    open var profileUiDelegate: ProfileUiDelegate = OTTProfileUi()
    open var morePageUiDelegate: MorePageUi = MorePageUi()
    open var scheduleUiDelegate: ScheduleUiDelegate = OTTScheduleUi()

    open var bottomNavigationUi: BottomNavigationUi = BottomNavigationUi()
    open var videoPreAccessPage: VideoPreAccessPage = VideoPreAccessPage()
    open var splashUi: SplashUi = SplashUi()
    open var toolbarUi: ToolbarUi = ToolbarUi()
    open var searchUi: SearchUi = SearchUi()
    open var upcomingLiveUi: UpcomingLiveUi = UpcomingLiveUi()
    open var indicatorUi: IndicatorUi = IndicatorUi()
    open var sideNavigationUiDelegate: SideNavigationUiDelegate = DefaultSideNavigationUi()
    open var gridUi: ModuleGridUi = ModuleGridUi()

    /**
     * Null unless a subclass provides them, so callers must handle their absence.
     */
    open var userProvider: UserProvider? = null
    open var userActions: UserActions? = null

    open var onboarding: Onboarding? = null

    /**
     * Reading this before a subclass assigns it throws UninitializedPropertyAccessException.
     */
    open lateinit var appLinkDelegate: AppLinkDelegate

    open var resetPasswordUi: ResetPasswordUi? = null

    open var showSideMenu = true
    open var showUserProfileAfterLogin = true
    open var showLoginAfterLogout = true
    open var toolbarSearchIcon = R.drawable.ic_search_default
    open var toolbarSearchVisible = false
    open var loginRequired = false
    open var premiumRequired = false
    open var showHomeAfterLogin = false

    /**
     * Captured from the Joda default zone when the app object is constructed.
     */
    open var timeZone: DateTimeZone? = DateTimeZone.getDefault()
    open var timeZoneName: String = ""

    /**
     * Runs before onCreate. The context returned by LanguageSettings.onAttach becomes the
     * application's base context for every later lookup.
     */
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(LanguageSettings.onAttach(base))
    }

    /**
     * Only the path template is lowercased, because toLowerCase binds to it and not to baseUrl().
     * For example, language "DE", portal "Main" and id 42 append "/de-main/playerpage/42" to the
     * base unchanged. Locale.ENGLISH keeps the case mapping independent of the device locale.
     */
    fun createEventShareUrl(eventId: Int) =
        baseUrl() + "/${LanguageSettings.getLanguage(this)}-${PortalSettings.getPortalName(this)}/playerpage/$eventId".toLowerCase(
            Locale.ENGLISH
        )

    override fun onCreate() {
        super.onCreate()

        // getSharedInstance initializes the Cast framework, so it is only called when a cast id is
        // configured.
        if (playerCastId.isNotEmpty()) {
            CastContext.getSharedInstance(this)
        }

        // Touching api here forces the lazy apiBaseUrl and baseUrl chain to resolve.
        TranslationManager.init(api)

        AVVSettings.instance
            .checkLicence(
                AVVLicence.Builder(this, playerLicenceKey).bundle(playerLicenceBundle)
                    .domain(playerLicenceDomain).build()
            )
        // Push and Crashlytics setup are each wrapped so that a failure is only printed and
        // startup continues.
        try {
            PushwooshNotificationSettings.setMultiNotificationMode(true)
            Pushwoosh.getInstance().registerForPushNotifications()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // CookieManager is process-wide, so this lets WebViews store cookies. Logging is
        // initialized last, after every other step.
        CookieManager.getInstance().setAcceptCookie(true)
        Logging.init()
    }
}
