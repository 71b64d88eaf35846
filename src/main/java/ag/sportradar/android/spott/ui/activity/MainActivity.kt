/*
 * Hosts the main screen: a toolbar, a side drawer and a bottom navigation bar around one fragment
 * container whose content startPage swaps. Navigation items, the app's link streams, the toolbar
 * search and notification deep links all lead to startPage or onVideoClick. startPage first lets
 * app.entryPoint supply a custom fragment, and otherwise picks a fragment or activity by target
 * type. While resumed, the activity polls the schedule every 30 seconds and listens to the link
 * streams, and onPause disposes of all of them. Login and premium state are checked in onResume,
 * and the checkUser flag lets onActivityResult skip that check once after it has already routed
 * the user elsewhere.
 */
package ag.sportradar.android.spott.ui.activity

import ag.sportradar.android.spott.NativePageIds
import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.SelectedNavigationItem
import ag.sportradar.android.spott.Sku
import ag.sportradar.android.spott.UserEventLoggedInResultCode
import ag.sportradar.android.spott.UserEventLoggedOutResultCode
import ag.sportradar.android.spott.UserEventRegisteredResultCode
import ag.sportradar.android.spott.UserRequestCode
import ag.sportradar.android.spott.UserStartLoginResultCode
import ag.sportradar.android.spott.UserStartProductsResultCode
import ag.sportradar.android.spott.UserStartRegisterResultCode
import ag.sportradar.android.spott.api.model.Channel
import ag.sportradar.android.spott.api.model.Config
import ag.sportradar.android.spott.api.model.NavItem
import ag.sportradar.android.spott.api.model.Styling
import ag.sportradar.android.spott.api.model.Target
import ag.sportradar.android.spott.api.model.TargetType
import ag.sportradar.android.spott.api.model.TranslationsData
import ag.sportradar.android.spott.api.model.Video
import ag.sportradar.android.spott.asUri
import ag.sportradar.android.spott.io.TranslationManager
import ag.sportradar.android.spott.settings.PortalSettings
import ag.sportradar.android.spott.settings.SettingsManager
import ag.sportradar.android.spott.ui.base.BaseActivity
import ag.sportradar.android.spott.ui.categries.CategoriesFragment
import ag.sportradar.android.spott.ui.epg.EpgFragment
import ag.sportradar.android.spott.ui.landingpage.LandingPageActivity
import ag.sportradar.android.spott.ui.listener.OnChannelClickListener
import ag.sportradar.android.spott.ui.module.ModulesPageFragment
import ag.sportradar.android.spott.ui.navigation.bottom.BottomNavigationView
import ag.sportradar.android.spott.ui.navigation.side.SideNavigationView
import ag.sportradar.android.spott.ui.notifications.NotificationsActivity
import ag.sportradar.android.spott.ui.notifications.NotificationsOnboarding
import ag.sportradar.android.spott.ui.player.PlayerActivity
import ag.sportradar.android.spott.ui.schedule.EventSchedulePageFragment
import ag.sportradar.android.spott.ui.schedule.OnEventClickListener
import ag.sportradar.android.spott.ui.schedule.ScheduleEventDialog
import ag.sportradar.android.spott.ui.schedule.SchedulePageFragment
import ag.sportradar.android.spott.ui.settings.SettingsPageFragment
import ag.sportradar.android.spott.ui.user.login.LoginActivity
import ag.sportradar.android.spott.ui.user.product.ProductsActivity
import ag.sportradar.android.spott.ui.user.profile.ProfileActivity
import ag.sportradar.android.spott.ui.user.register.RegisterActivity
import ag.sportradar.android.spott.ui.video.OnVideoClickListener
import ag.sportradar.android.spott.ui.webview.WebViewFragment
import ag.sportradar.android.spott.util.DeeplinkUtils
import ag.sportradar.android.spott.util.OTTLog

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.Gravity
import android.view.MenuItem
import android.view.View

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.core.os.bundleOf
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.mediarouter.app.MediaRouteButton

import com.google.android.gms.cast.framework.CastButtonFactory
import com.squareup.picasso.Picasso

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_main.*

import java.util.concurrent.TimeUnit

/**
 * onActivityResult only acts on results that come back with this request code; all others are
 * ignored apart from resetting checkUser.
 */
private const val REQUEST_IAP = UserRequestCode

class MainActivity : BaseActivity(), OnVideoClickListener, OnChannelClickListener, OnEventClickListener {

    /**
     * Built lazily because drawerLayout only exists after setContentView. createMenuDrawer is its
     * first use, and onPostCreate, onConfigurationChanged and onOptionsItemSelected reuse the same
     * instance.
     */
    private val drawerToggle by lazy {
        ActionBarDrawerToggle(this, drawerLayout, R.string.drawer_open, R.string.drawer_close).apply { isDrawerIndicatorEnabled = true }
    }

    /**
     * Kept in its own field so that a new video click can dispose of a pre-access check that is
     * still running; onPause also disposes of it.
     */
    private var videoPreAccessPageDisposable: Disposable? = null
    /**
     * This and the next six are created in every onResume and disposed in every onPause, so
     * schedule polling and link handling only happen while the activity is in the foreground.
     */
    private var scheduleDisposable: Disposable? = null
    private var externalLinksDisposable: Disposable? = null
    private var webViewLinksDisposable: Disposable? = null
    private var contentPageLinksDisposable: Disposable? = null
    private var nativePageLinksDisposable: Disposable? = null
    private var navigationLinksDisposable: Disposable? = null
    private var socialLinksDisposable: Disposable? = null

    /**
     * -1 means no navigation item is selected. The value is saved in onSaveInstanceState, restored
     * in onCreate and compared with the home item's id in onBackPressed.
     */
    private var selectedNavigationItemId = -1
    /**
     * True means the next onResume runs checkUser(). Branches of onActivityResult that open
     * another screen set it to false, and onResume sets it back to true after skipping the check
     * once.
     */
    private var checkUser = true
    /**
     * Set from app.entryPoint on a fresh config load and recomputed when a SchoolPage target
     * opens; when it is null, startHome does nothing and back always goes to the default handling.
     */
    private var homeNavigationItem: NavItem? = null
    /**
     * Page id of the last opened SchoolPage; once set, it takes precedence over the target's own
     * page_id for every DynamicHome target.
     */
    private var dynamicHomePageId: Int?= null

    /**
     * Kept so that a second call from onConfigLoaded or onTranslationsLoaded does not stack
     * another dialog on one that is still showing.
     */
    private var notificationsOnboarding: NotificationsOnboarding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        OTTLog.d(javaClass.simpleName, "onCreate()")

        setContentView(R.layout.activity_main)

        loadingScreen.visibility = View.GONE

        createToolbar()
        createMenuDrawer()

        // On recreation only the highlighted item is restored here; onConfigLoaded checks
        // savedInstanceState before calling startHome, so the home page is not started again on
        // recreation.
        if (savedInstanceState != null) {
            updateNavigationSelection(savedInstanceState.getInt(SelectedNavigationItem))
         }
    }

    override fun onStart() {
        super.onStart()
        // Runs in onStart rather than onCreate, so the deep link check repeats each time the
        // activity becomes visible again.
        checkNotificationsDeepLink()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Brings the drawer indicator in line with the drawer's restored open or closed state.
        drawerToggle.syncState()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        drawerToggle.onConfigurationChanged(newConfig)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toggle consumes the home button press to open or close the drawer; other items go to
        // the default handling.
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reset first, so any result code not matched below leaves the normal user check in place
        // for the onResume that follows.
        checkUser = true
        if (requestCode == REQUEST_IAP) {
            when (resultCode) {
                UserEventLoggedInResultCode,
                UserEventRegisteredResultCode -> {
                    val startProductsAfterSuccess = data?.extras?.getBoolean("startProductsAfterSuccess") ?: false
                    val sku = data?.extras?.getString(Sku)
                    // For example, a login that returns an Sku extra opens ProductsActivity with
                    // the same extras. A login without Sku or the flag only goes on to profile or
                    // home when premium is not required; otherwise checkUser stays true, and
                    // onResume runs checkUser and then checkPremium.
                    if (sku != null || startProductsAfterSuccess) {
                        checkUser = false
                        ProductsActivity.start(this, data?.extras ?: bundleOf())
                    } else {
                        if (!app.premiumRequired) {
                            checkUser = false

                            if (app.showUserProfileAfterLogin) {
                                ProfileActivity.start(this)
                            }

                            if (app.showHomeAfterLogin) {
                                startHome()
                            }
                        }
                    }
                }
                // checkUser is cleared so that onResume does not open a second login screen on top
                // of the one started here.
                UserEventLoggedOutResultCode -> {
                    checkUser = false
                    if (app.showLoginAfterLogout) {
                        LoginActivity.start(this)
                    }
                }
                UserStartLoginResultCode -> {
                    checkUser = false
                    // The result's extras are passed on to the next user screen; an empty bundle
                    // is used when the result carries none.
                    LoginActivity.start(this, data?.extras ?: bundleOf())
                }
                UserStartRegisterResultCode -> {
                    checkUser = false
                    RegisterActivity.start(this, null, data?.extras ?: bundleOf())
                }
                UserStartProductsResultCode -> {
                    checkUser = false
                    ProductsActivity.start(this, data?.extras ?: bundleOf())
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // A false flag skips the check only once, because it is turned back to true right away.
        if (checkUser) {
            checkUser()
        } else {
            checkUser = true
        }

        // Interval with no initial delay, so the first request goes out at once and then every 30
        // seconds; flatMap starts a new getSchedule request on each tick. Results are published to
        // app.schedule and app.liveCount on the main thread. An error ends the whole stream, and
        // polling only starts again at the next onResume.
        scheduleDisposable = Observable.interval(0, 30, TimeUnit.SECONDS)
            .flatMap { app.api.getSchedule().toObservable() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { it ->
                    app.schedule.value = it.data
                    app.liveCount.value = it.liveCount()
                },
                { }
            )

        // Each link stream is turned into a Target: url-based links pass a null page id, and
        // id-based links pass a null url; all of them leave navId at -1.
        externalLinksDisposable = app.externalLinks.subscribe({ url -> startPage(Target(TargetType.Browser, null, url)) })
        webViewLinksDisposable = app.webViewLinks.subscribe({ url -> startPage(Target(TargetType.WebView, null, url)) })
        contentPageLinksDisposable = app.contentPageLinks.subscribe({ id -> startPage(Target(TargetType.ContentPage, id, null)) })
        nativePageLinksDisposable = app.nativePageLinks.subscribe({ id -> startPage(Target(TargetType.NativePage, id, null)) })
        // Navigation links go through handleNavigationClick so that the drawer closes and the
        // item's id becomes the selection.
        navigationLinksDisposable = app.navigationLinks.subscribe({ navItem -> handleNavigationClick(navItem) })
        socialLinksDisposable = app.socialLinks.subscribe({ social -> startPage(Target(TargetType.Browser, null, social.url)) })
    }

    override fun onPause() {
        // Disposed here so that no subscription from onResume outlives the foreground phase; the
        // next onResume creates fresh ones.
        scheduleDisposable?.dispose()
        externalLinksDisposable?.dispose()
        webViewLinksDisposable?.dispose()
        contentPageLinksDisposable?.dispose()
        nativePageLinksDisposable?.dispose()
        navigationLinksDisposable?.dispose()
        socialLinksDisposable?.dispose()
        videoPreAccessPageDisposable?.dispose()
        // A check dropped here gives no answer, so its loading screen goes with it.
        loadingScreen.visibility = View.GONE
        super.onPause()
    }

    override fun onConfigLoaded(config: Config) {
        // Both navigation views get the same config; bottomNavigationView is then shown only when
        // the config has bottom items for the current portal.
        sideNavigationView.config = config
        bottomNavigationView.config = config

        // The portal id is turned into a string because navigationBottom is looked up by a string
        // key.
        val portalId = this.let { PortalSettings.getPortalId(it) }.toString()
        val navItems = config.data.navigationBottom.get(portalId)

        bottomNavigationView.visibility = if (navItems.isNullOrEmpty()) View.GONE else View.VISIBLE

        // The home item is only resolved and opened on a fresh start; after recreation, the
        // fragment restored by the fragment manager stays in place.
        if (savedInstanceState == null) {
            homeNavigationItem = app.entryPoint.findHomeNavigationItem(this, config)
            startHome()
        }

        // Called from both the config and the translations callbacks, because either may arrive
        // first; the dialog can only appear once both are available.
        showNotificationsOnboarding(config, TranslationManager.data)
    }

    override fun onTranslationsLoaded(data: TranslationsData) {
        showNotificationsOnboarding(app.config, data)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the highlighted item so that onCreate can restore it after recreation.
        outState.putInt(SelectedNavigationItem, selectedNavigationItemId)
    }

    private fun checkNotificationsDeepLink() {
        // When a deep-link video id is present, its content is fetched and handled as a normal
        // video click, including the pre-access check. A failed fetch only prints the stack trace.
        DeeplinkUtils.getDeeplinkVideoId()?.let {videoId ->
            val disposable = app.api.getSingleContent(videoId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    onVideoClick(it.data)
                }, {
                    it.printStackTrace()
                })
            this.disposables.add(disposable)
        }

    }

    /**
     * Does nothing when there is no userProvider or when neither login nor premium is required. If
     * isLoggedIn fails, result is null, so the user is sent to LoginActivity just as when logged
     * out.
     */
    private fun checkUser() {
        app.userProvider?.let {
            if (app.loginRequired || app.premiumRequired) {
                val disposable = it.isLoggedIn()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ result, error ->
                        if (result == true) {
                            if (app.premiumRequired) {
                                checkPremium()
                            }
                        } else {
                            LoginActivity.start(this)
                        }
                    })
                this.disposables.add(disposable)
            }
        }
    }

    /**
     * Any result other than true, including null after an error, opens ProductsActivity.
     */
    private fun checkPremium() {
        app.userProvider?.let {
            if (app.premiumRequired) {
                val disposable = it.isPremiumUser()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ result, error ->
                        if (result != true) {
                            ProductsActivity.start(this)
                        }
                    })
                this.disposables.add(disposable)
            }
        }
    }

    /**
     * Opens the home item through the same path as a navigation click, so its id becomes the
     * selection and the drawer closes.
     */
    private fun startHome() {
        homeNavigationItem?.let {
            handleNavigationClick(it)
        }
    }

    private fun createToolbar() {
        setSupportActionBar(toolbar)

        // The up indicator that opens the drawer is only shown when the side menu is enabled; the
        // title is cleared.
        supportActionBar?.setDisplayHomeAsUpEnabled(app.showSideMenu)
        supportActionBar?.title = ""

        // A cast button is added only when a cast id is configured.
        if (app.playerCastId.isNotEmpty()) {
            val mediaRouteButton = MediaRouteButton(this)
            toolbarButtons.addView(mediaRouteButton)
            CastButtonFactory.setUpMediaRouteButton(this, mediaRouteButton)
        }

        toolbarSearch.visibility = if (app.toolbarSearchVisible) View.VISIBLE else View.GONE
        // 1000001 is the native search page
        toolbarSearch.setOnClickListener { startPage(Target(TargetType.NativePage, NativePageIds.Search)) }
    }

    private fun createMenuDrawer() {
        drawerLayout.addDrawerListener(drawerToggle)
        // Without a side menu, the drawer is locked closed so that it cannot be swiped open
        // either.
        if (!app.showSideMenu) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        }
    }

    /**
     * replace keeps exactly one page in the container, and no back stack entry is added, so back
     * navigation between pages is handled by onBackPressed.
     */
    private fun startFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction().run {
            replace(R.id.fragmentContainer, fragment)
            commit()
        }
    }

    private fun handleNavigationClick(navItem: NavItem) {
        // An item without a target only closes the drawer.
        navItem.target?.let { startPage(it, navItem.id) }
        closeDrawer()
    }

    /**
     * app.entryPoint.onStartPage runs for every target. A custom fragment from the entry point
     * takes precedence over the built-in handling. The default navId of -1 clears the selection
     * for links that do not come from a navigation item.
     */
    private fun startPage(target: Target, navId: Int = -1) {
        app.entryPoint.onStartPage(this, target, navId)
        app.entryPoint.createCustomTargetFragment(this, target, navId)?.let {
            startFragment(it)
            updateNavigationSelection(navId)
        }?: run {
            when (target.type) {
                TargetType.ContentPage -> {
                    // Elvis binds tighter than the comparison, so this reads (page_id ?: 0) > 0: a
                    // null page_id gives 0 and is ignored, as is 0 or a negative id, while 42
                    // opens page 42.
                    val pageId = if (target.page_id ?: 0 > 0) target.page_id else null
                    pageId?.let {
                        OTTLog.d(javaClass.simpleName, "ContentPage id: $pageId")
                        startFragment(ModulesPageFragment.newInstance(it))
                        updateNavigationSelection(navId)
                    }
                }
                // A SchoolPage id becomes the dynamic home page and applies the target's styling,
                // and the home item is then recomputed. app.config must already be loaded at this
                // point.
                TargetType.SchoolPage -> {
                    val pageId = if (target.page_id ?: 0 > 0) target.page_id else null
                    pageId?.let {
                        dynamicHomePageId = pageId
                        OTTLog.d(javaClass.simpleName, "Schoolpage id: $pageId")
                        changeStyling(target.styling)
                        homeNavigationItem = app.entryPoint.findHomeNavigationItem(this, app.config!!)
                        // When home is a DynamicHome target, it is opened with home's nav id and
                        // shows dynamicHomePageId; otherwise the school page is opened under the
                        // given navId.
                        if (homeNavigationItem?.target?.type == TargetType.DynamicHome) {
                            startPage(homeNavigationItem?.target!!, homeNavigationItem?.id ?: -1)
                        } else {
                            startFragment(ModulesPageFragment.newInstance(it))
                            updateNavigationSelection(navId)
                        }

                    }
                }
                TargetType.DynamicHome -> {
                    // dynamicHomePageId, once a SchoolPage has set it, wins over the target's
                    // page_id; ids of 0 or below open nothing.
                    val id: Int? = (this@MainActivity).dynamicHomePageId ?: target.page_id
                    OTTLog.d(javaClass.simpleName, "DynamicHome id: $id")
                    id?.let {
                        if (it > 0) {
                            startFragment(ModulesPageFragment.newInstance(it))
                            updateNavigationSelection(navId)
                        }
                    }
                }
                TargetType.OTTSchedule -> {
                    OTTLog.d(javaClass.simpleName, "OTTSchedule")
                    startFragment(SchedulePageFragment.newInstance())
                    updateNavigationSelection(navId)
                }
                TargetType.EventSchedule -> {
                    OTTLog.d(javaClass.simpleName, "EventSchedule")
                    startFragment(EventSchedulePageFragment.newInstance())
                    updateNavigationSelection(navId)
                }
                TargetType.SearchPage -> {
                    // Search can be reached both as its own target type and as a native page id;
                    // both use the same fragment factory.
                    startFragment(app.searchUi.createSearchFragment())
                    updateNavigationSelection(navId)
                }
                TargetType.NativePage -> {
                    val pageId = if (target.page_id ?: 0 > 0) target.page_id else null
                    pageId?.let {
                        OTTLog.d(javaClass.simpleName, "NativePage id: $pageId")
                        // fixed ids of the app's native pages
                        when (pageId) {
                            // The branches that open a screen as a fragment update the selection;
                            // those that start an activity, or startUser, leave the selection
                            // unchanged.
                            NativePageIds.Search -> {
                                startFragment(app.searchUi.createSearchFragment())
                                updateNavigationSelection(navId)
                            }
                            NativePageIds.User -> {
                                startUser(false)
                            }
                            NativePageIds.More -> {
                                // When the delegate returns no fragment, nothing happens and the
                                // current page stays.
                                app.morePageUiDelegate.createFragment()?.let {
                                    startFragment(it)
                                    updateNavigationSelection(navId)
                                }
                            }
                            NativePageIds.Settings -> {
                                startFragment(SettingsPageFragment.newInstance())
                                updateNavigationSelection(navId)
                            }
                            NativePageIds.EPG -> {
                                startFragment(EpgFragment.newInstance())
                                updateNavigationSelection(navId)
                            }
                            NativePageIds.Categories -> {
                                startFragment(CategoriesFragment.newInstance())
                                updateNavigationSelection(navId)
                            }
                            NativePageIds.UserLogin -> {
                                startUser(false)
                            }
                            NativePageIds.UserRegister -> {
                                startUser(true)
                            }
                            NativePageIds.Notifications -> {
                                NotificationsActivity.start(this)
                            }
                            else -> {}
                        }
                    }

                }
                TargetType.Browser -> {
                    // A url that cannot be turned into a Uri is ignored; otherwise an external
                    // viewer is opened and the current page stays.
                    target.url?.asUri()?.let {
                        val browserIntent = Intent(Intent.ACTION_VIEW, it)
                        startActivity(browserIntent)
                    }
                }
                TargetType.WebView -> {
                    // An empty or null url is ignored, so no blank web view is opened.
                    val url = target.url?.takeIf { it.isNotEmpty() }
                    url?.let {
                        startFragment(WebViewFragment.newInstance(it))
                        updateNavigationSelection(navId)
                    }
                }
                TargetType.LandingPage -> {
                    val pageId = if (target.page_id ?: 0 > 0) target.page_id else null
                    // Landing pages open as a separate activity and use the same rule for positive
                    // ids.
                    pageId?.let { LandingPageActivity.start(this, it) }
                }
                TargetType.EPG -> {
                    startFragment(EpgFragment.newInstance())
                    updateNavigationSelection(navId)
                }
                else -> {
                }

            }
        }

    }

    /**
     * Stores the styling on app and passes it to both navigation views. The header logo comes from
     * the styling when it has one; otherwise the config logo is loaded, if config is available.
     */
    private fun changeStyling(styling: Styling?) {
        app.styling = styling

        bottomNavigationView.setStyling(styling)
        sideNavigationView.setStyling(styling)
        val url = styling?.headerLogo
        if(url != null && toolbarLogo != null) {
            Picasso.get().load(url).into(toolbarLogo)
        } else {
            app.config?.let { loadToolbarLogo(it) }
        }
    }

    /**
     * Any earlier pre-access check is disposed of, so only the latest click opens a screen. The
     * loading screen is shown until the check either succeeds or fails.
     */
    override fun onVideoClick(video: Video) {
        loadingScreen.visibility = View.VISIBLE
        videoPreAccessPageDisposable?.dispose()
        videoPreAccessPageDisposable = app.videoPreAccessPage.hasPreAccessPage(video)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { result ->
                    loadingScreen.visibility = View.GONE
                    // True means a pre-access page must come before playback, and
                    // app.videoPreAccessPage opens it; false goes straight to the player.
                    if (result) {
                        app.videoPreAccessPage.startPreAccessPage(this, video)
                    } else {
                        PlayerActivity.start(this, video)
                    }
                },
                { error ->
                    loadingScreen.visibility = View.GONE
                    error.printStackTrace()
                    displayError(error)
                }
            )
    }

    override fun onChannelClick(channel: Channel, fromEpg: Boolean) {
        // Channel clicks skip the pre-access check and go straight to the player, with fromEpg
        // passed through.
        PlayerActivity.start(this, channel, fromEpg)
    }

    /**
     * Keeps the saved id and both navigation views in step; -1 highlights no item.
     */
    private fun updateNavigationSelection(navigationItemId: Int) {
        OTTLog.d(javaClass.simpleName, "updateNavigationSelection $navigationItemId")
        selectedNavigationItemId = navigationItemId
        bottomNavigationView.selectedItem = navigationItemId
        sideNavigationView.selectedItem = navigationItemId
    }

    private fun closeDrawer() {
        // Checked first so that closing is only requested while the start drawer is open.
        if(drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START)
        }
    }

    /**
     * A logged-in user gets the profile, and anyone else gets register or login depending on the
     * flag. An error gives a null result and so also leads to register or login. Without a
     * userProvider, nothing happens and the loading screen is not shown.
     */
    private fun startUser(register: Boolean) {
        app.userProvider?.let {
            loadingScreen.visibility = View.VISIBLE
            val disposable = it.isLoggedIn()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result, _ ->
                    loadingScreen.visibility = View.GONE
                    if (result == true) {
                        ProfileActivity.start(this)
                    } else {
                        if (register) {
                            RegisterActivity.start(this)
                        } else {
                            LoginActivity.start(this)
                        }
                    }
                })
            this.disposables.add(disposable)
        }
    }

    private fun showNotificationsOnboarding(config: Config?, translations: TranslationsData?) {
        config?.let {
            // Only configs that have push notifications explicitly enabled show the onboarding; a
            // null flag counts as disabled.
            if (config.data?.appSettings?.pushNotifications != true) {
                return
            }
            translations?.let {
                val settings = SettingsManager(this)
                // SettingsManager decides whether onboarding is still due; a dialog that is
                // already showing is left alone rather than replaced.
                if (settings.showNotificationsOnboarding()) {
                    notificationsOnboarding?.let {
                        if (it.isShowing) {
                            return
                        }
                    }
                    notificationsOnboarding = NotificationsOnboarding(this, translations)
                    notificationsOnboarding!!.show()
                }
            }
        }
    }

    override fun onBackPressed() {
        val navId = homeNavigationItem?.id
        // For example, with home id 1 and Settings (id 5) selected, back opens home; a second
        // back, with 1 now selected, falls through to the default handling. Without a home item,
        // back always uses the default handling.
        if(navId != null && navId != selectedNavigationItemId) {
            startHome()
        } else {
            super.onBackPressed()
        }
    }

    override fun onEventClick(event: Video.Event) {
        // Events without content are ignored; one content item plays directly, and several open a
        // dialog to choose from.
        if(event.content == null || event.content.isEmpty()) {
            return
        }
        if(event.content.size > 1) {
            ScheduleEventDialog(this, event).show()
        } else {
            PlayerActivity.start(this, event.content.first())
        }
    }

    companion object {
        /**
         * Starts the main screen from another activity with a plain intent and no extras.
         */
        fun start(activity: Activity) {
            val intent = Intent(activity, MainActivity::class.java)
            activity.startActivity(intent)
        }
    }

}
