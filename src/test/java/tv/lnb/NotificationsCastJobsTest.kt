/*
 * Each test starts ContentApiStub on the class's fixed loopback port, launches the app through one
 * or more AppHost instances, and follows it through onboarding, the push channel screen, deep
 * links and pushes, analytics and casting. There is no @Before: a test that needs a particular
 * launch intent or system property sets it before launching, and @After stops the stub and clears
 * the sign-in property. Analytics calls are caught by the LoggedEvents shadow into a static list.
 * Push tags are read back through Pushwoosh's getTags, and the cast session and player are reached
 * through the cast framework and reflection.
 */
package tv.lnb

import ag.sportradar.android.spott.App
import ag.sportradar.android.spott.NativePageIds
import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.api.model.Video
import ag.sportradar.android.spott.settings.LanguageSettings
import ag.sportradar.android.spott.ui.activity.MainActivity
import ag.sportradar.android.spott.ui.chromecast.OTTCastMiniController
import ag.sportradar.android.spott.ui.notifications.NotificationsActivity
import ag.sportradar.android.spott.ui.notifications.NotificationsOnboarding
import ag.sportradar.android.spott.ui.player.PlayerActivity
import ag.sportradar.android.spott.ui.splash.SplashActivity
import ag.sportradar.avvplayer.config.AVVConfig
import ag.sportradar.avvplayer.player.AVVPlayer
import ag.sportradar.avvplayer.player.chromecast.widgets.AVVDefaultCastExpandedController
import ag.sportradar.contentstub.ContentApiStub

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton

import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.mediarouter.app.MediaRouteButton

import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.framework.CastContext
import com.pushwoosh.Pushwoosh

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog


/**
 * Onboarding, push channels, deep links, analytics and cast from the start (LNBApp, splash, main)
 * against the content stand-in and the push and cast stand-ins.
 */
@RunWith(RobolectricTestRunner::class)
class NotificationsCastJobsTest {

    private lateinit var stub: ContentApiStub

    @After
    fun stopStub() {
        stub.stop()
        // Set only by the analytics test. It is cleared so that later tests launch without it.
        System.clearProperty("signin.email")
    }

    @Test
    fun onboardingSheetOpensTheChannelsAndThenNoLongerShows() {
        stub = ContentApiStub.start(data, port = port)
        val host = AppHost().launch()
        host.runUntilOn<MainActivity>()
        // The sheet is a dialog, and ShadowDialog hands back the latest one shown.
        host.runUntil("the onboarding sheet") { (ShadowDialog.getLatestDialog() as? NotificationsOnboarding)?.isShowing == true }
        val sheet = ShadowDialog.getLatestDialog() as NotificationsOnboarding
        assertEquals("Never miss a game", host.texts(sheet.window!!.decorView).first())
        // Turning notifications on must open the channels screen and dismiss the sheet.
        host.findText("Turn on notifications", sheet.window!!.decorView)!!.performClick()
        host.runUntilOn<NotificationsActivity>()
        assertFalse(sheet.isShowing)

        // Clears the recorded dialogs, so the sheet from the first launch cannot satisfy the check
        // below.
        ShadowDialog.reset()
        // A second launch in the same test shares the application, so whatever the first launch
        // stored carries over.
        val again = AppHost().launch()
        again.runUntilOn<MainActivity>()
        // Waiting for the home modules gives the sheet time to appear, as it did on the first
        // launch.
        again.runUntil("the home page's modules") { "Live and upcoming" in again.screenTexts() }
        assertTrue(ShadowDialog.getLatestDialog() !is NotificationsOnboarding)
    }

    @Test
    fun channelsScreenShowsThePushChannelsInTheCurrentLanguageAndKeepsTheSwitchedOnesAsTheChannelTag() {
        stub = ContentApiStub.start(data, port = port)
        val host = AppHost().launch()
        val main = host.runUntilOn<MainActivity>()
        // The language is set before the screen opens, so the channel names come in French.
        LanguageSettings.setLanguage(main, "fr")
        val channels = listOf("Matchs en direct", "Résultats", "Actualités")

        (main.application as App).nativePageLinks.onNext(NativePageIds.Notifications)
        // Opened by emitting Notifications on the app's nativePageLinks stream, not by a tap.
        val screen = host.runUntilOn<NotificationsActivity>()
        host.runUntil("the channels") { host.screenTexts().containsAll(channels) }
        // Every channel starts switched off.
        assertEquals(listOf(false, false, false), channels.map { (host.findText(it) as CompoundButton).isChecked })
        host.findText("Résultats")!!.performClick()
        host.findText("Actualités")!!.performClick()
        // Switching two channels on stores their ids, in tap order, under the "channels" tag.
        assertEquals(listOf("results", "news"), tag("channels"))

        screen.onBackPressed()
        host.runUntilOn<MainActivity>()
        (main.application as App).nativePageLinks.onNext(NativePageIds.Notifications)
        host.runUntilOn<NotificationsActivity>()
        host.runUntil("the channels again") { host.screenTexts().containsAll(channels) }
        // Reopening the screen must show the switches as they were stored.
        assertEquals(listOf(false, true, true), channels.map { (host.findText(it) as CompoundButton).isChecked })
    }

    @Test
    fun aPlayerPageLinkOrAPushOpensThePlayerForItsVideoWhileALinkOrPushWithoutAnIdOpensOnlyTheMainScreen() {
        stub = ContentApiStub.start(data, port = port)
        val app = RuntimeEnvironment.getApplication()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.sportsapp.example/en/video/playerpage/1"), app, SplashActivity::class.java)
        val push = Intent(app, SplashActivity::class.java).putExtra("PUSH_RECEIVE_EVENT", """{"userdata":{"videoId":10}}""")
        // The link ends in video id 1 and the push carries videoId 10 in its userdata. Each gets a
        // fresh host and must open the player for its own id.
        for ((intent, videoId) in listOf(link to 1, push to 10)) {
            val host = AppHost().launch(intent)
            val player = host.runUntilOn<PlayerActivity>()
            assertEquals(videoId, (player.intent.getSerializableExtra("video") as Video).id)
            // The splash has finished, leaving the main screen under the player.
            assertEquals(listOf(MainActivity::class.java, PlayerActivity::class.java), host.activities.map { it.javaClass })
        }

        val noId = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.sportsapp.example/en/video/playerpage/"), app, SplashActivity::class.java)
        val pushWithoutId = Intent(app, SplashActivity::class.java).putExtra("PUSH_RECEIVE_EVENT", """{"userdata":{}}""")
        for (intent in listOf(noId, pushWithoutId)) {
            val host = AppHost().launch(intent)
            host.runUntilOn<MainActivity>()
            host.runUntil("the home page's modules") { "Live and upcoming" in host.screenTexts() }
            // Without an id, only the main screen remains.
            assertEquals(listOf(MainActivity::class.java), host.activities.map { it.javaClass })
        }
    }

    @Test
    @Config(shadows = [LoggedEvents::class])
    fun appOpenVideoAndMenuClicksAndLoginAreLoggedWithTheirParameters() {
        // The list is static and outlives earlier tests in the same JVM, so it is emptied first.
        LoggedEvents.events.clear()
        // Set before launch, so the app sees it from the start. @After clears it.
        System.setProperty("signin.email", "ada@example.com")
        stub = ContentApiStub.start(data, port = port)
        val host = AppHost().launch()
        val main = host.runUntilOn<MainActivity>()
        host.runUntil("the home page's modules") { "Live and upcoming" in host.screenTexts() }

        // The video's title text is tapped through its nearest ancestor that has a click listener.
        clickable(host.findText("Riverside vs Hillcrest")!!).performClick()
        host.runUntilOn<PlayerActivity>().finish()
        host.runUntilOn<MainActivity>()
        main.findViewById<DrawerLayout>(R.id.drawerLayout).openDrawer(GravityCompat.START, false)
        val side = main.findViewById<View>(R.id.sideNavigationView)
        host.runUntil("the side navigation") { host.findText("Events", side) != null }
        host.findText("Events", side)!!.performClick()
        // Profile is searched only in the bottom bar, so the side menu's texts cannot match.
        clickable(host.findText("Profile", main.findViewById(R.id.bottomNavigationView))!!).performClick()
        // The Profile tap leads to a sign-in, so the test waits until a login event is recorded.
        host.runUntil("the login") { LoggedEvents.events.any { it.startsWith("login") } }

        // Exact contents and order: the app open, the video tap, the side and bottom menu taps
        // with their ids, then the login.
        assertEquals(listOf("app_open", "video_click item_id=1 item_name=Riverside vs Hillcrest",
            "menu_click item_category=side item_id=4 item_name=Events",
            "menu_click item_category=bottom item_id=14 item_name=Profile", "login"), LoggedEvents.events)
    }

    @Test
    fun castFrameworkButtonsMiniAndExpandedControllerFollowTheSessionThePlayerLoads() {
        stub = ContentApiStub.start(data, port = port)
        val host = AppHost().launch()
        val main = host.runUntilOn<MainActivity>()
        host.runUntil("the home page's modules") { "Live and upcoming" in host.screenTexts() }
        // Set up at start from the provider the manifest names, with the app's cast id.
        val cast = CastContext.getSharedInstance()!!
        assertEquals("YOUR_CAST_APP_ID", cast.castOptions.receiverApplicationId)
        // Exactly one of the toolbar's buttons must be a MediaRouteButton, or single fails.
        val toolbarButton = (0 until main.toolbarButtons().childCount).map { main.toolbarButtons().getChildAt(it) }.single { it is MediaRouteButton }
        // A non-empty selector means the button was given routes to look for.
        assertFalse((toolbarButton as MediaRouteButton).routeSelector.isEmpty)

        clickable(host.findText("Riverside vs Hillcrest")!!).performClick()
        val player = host.runUntilOn<PlayerActivity>()
        // The cast button is part of the player's controls and exists only after they are laid
        // out.
        host.runUntil("the player's controls") { player.findViewById<View>(R.id.castButton) != null }
        val castButton = player.findViewById<MediaRouteButton>(R.id.castButton)
        assertEquals(View.VISIBLE, castButton.visibility)
        assertFalse(castButton.routeSelector.isEmpty)

        // As picking the stand-in's device in the route chooser would; playback starts behind the
        // refused licence check.
        val session = cast.sessionManager.startSession()
        // The player and its config are private fields read by reflection under these names, so
        // renaming either breaks the test.
        val avvPlayer = PlayerActivity::class.java.getDeclaredField("player").apply { isAccessible = true }.get(player) as AVVPlayer
        val config = AVVPlayer::class.java.getDeclaredField("config").apply { isAccessible = true }.get(avvPlayer) as AVVConfig
        // Starting playback with a session already running must hand the media to the session.
        avvPlayer.startPlayback(config)
        host.runUntil("the media in the session") { session.remoteMediaClient.mediaInfo != null }
        assertEquals("Riverside vs Hillcrest", session.remoteMediaClient.mediaInfo!!.metadata!!.getString(MediaMetadata.KEY_TITLE))

        player.finish()
        host.runUntilOn<MainActivity>()
        // The mini controller fragment built into the main screen.
        val mini = main.supportFragmentManager.findFragmentById(R.id.castMiniController)!!.requireView()
        host.runUntil("the mini controller") { "Riverside vs Hillcrest" in host.texts(mini) }
        // One added into a container by a transaction shows there as its own view.
        val added = OTTCastMiniController()
        main.supportFragmentManager.beginTransaction().add(R.id.fragmentContainer, added).commitNow()
        // The added fragment's view must be a direct child of the container.
        assertEquals(main.findViewById<View>(R.id.fragmentContainer), added.requireView().parent)
        host.runUntil("the added mini controller") { "Riverside vs Hillcrest" in host.texts(added.requireView()) }
        // Tapping the mini controller opens the expanded controller activity.
        mini.performClick()
        val expanded = host.runUntilOn<AVVDefaultCastExpandedController>()
        // The first two texts are the device name, then the title.
        assertEquals(listOf("Stand-in cast device", "Riverside vs Hillcrest"), host.screenTexts().take(2))
        assertTrue(session.remoteMediaClient.isPlaying)
        // The play/pause toggle pauses the remote client that was playing.
        expanded.findViewById<View>(ag.sportradar.avvplayer.R.id.button_play_pause_toggle).performClick()
        assertFalse(session.remoteMediaClient.isPlaying)
    }

    /** The nearest view from [view] up that takes taps. */
    private fun clickable(view: View): View = if (view.hasOnClickListeners()) view else clickable(view.parent as View)

    /**
     * Looks the container up on each call, so it reads the current view tree.
     */
    private fun MainActivity.toolbarButtons() = findViewById<android.view.ViewGroup>(R.id.toolbarButtons)

    /** The values the push service keeps under the device's tag [name]. */
    private fun tag(name: String): List<String>? {
        // values is set only if getTags calls back before returning. Otherwise the result is null.
        var values: List<String>? = null
        Pushwoosh.getInstance().getTags { values = it.data?.getList(name) }
        return values
    }

    companion object {
        /**
         * Same scheme as in BrowseJobsTest: one port per class, which every test's stub binds.
         */
        private val data = AppHost.contentData
        private var port = 0

        @BeforeClass
        @JvmStatic
        fun pointTheAppAtAFreePort() {
            // Runs before Robolectric creates any app for this class, so each launch reads this
            // base URL.
            port = AppHost.pointAppAtFreePort()
        }
    }

    /**
     * Firebase Analytics collects nothing without Play services, so the events the app hands it
     * are recorded where it takes them: "name key=value ..." with the parameters by key.
     */
    @Implements(com.google.firebase.analytics.FirebaseAnalytics::class)
    class LoggedEvents {

        @Implementation
        fun logEvent(name: String, params: Bundle?) {
            // The name is followed by the parameters sorted by key. For example, menu_click with
            // item_name=Events, item_id=4 and item_category=side becomes "menu_click
            // item_category=side item_id=4 item_name=Events". With null params, orEmpty gives no
            // keys, so the !! is never reached.
            events += (listOf(name) + params?.keySet().orEmpty().sorted().map { "$it=${params!!.get(it)}" }).joinToString(" ")
        }

        companion object {
            /**
             * Shared by every shadow instance and by the test, which clears it before use.
             */
            val events = mutableListOf<String>()
        }
    }
}
