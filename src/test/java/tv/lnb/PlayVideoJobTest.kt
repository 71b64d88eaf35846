package tv.lnb

import ag.sportradar.android.spott.App
import ag.sportradar.android.spott.InitializedPortal
import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.api.model.Channel
import ag.sportradar.android.spott.api.model.Portal
import ag.sportradar.android.spott.settings.LanguageSettings
import ag.sportradar.android.spott.settings.PortalSettings
import ag.sportradar.android.spott.ui.activity.MainActivity
import ag.sportradar.android.spott.ui.module.ModulesPageAdapter
import ag.sportradar.android.spott.ui.player.PlayerActivity
import ag.sportradar.android.spott.ui.user.profile.ProfileActivity
import ag.sportradar.avvplayer.config.AVVConfig
import ag.sportradar.avvplayer.player.AVVPlayer
import ag.sportradar.avvplayer.player.error.AVVError
import ag.sportradar.avvplayer.player.states.AVVPlayerState
import ag.sportradar.avvplayer.player.states.AVVStateObserver
import ag.sportradar.avvplayer.player.states.StateError
import ag.sportradar.contentstub.ContentApiStub

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.preference.PreferenceManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.android.exoplayer2.Player

import org.json.JSONObject
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

import java.net.URL


/**
 * Play a video: a tap on the home page opens the player screen, which asks for access and then
 * either sets the player up or shows the no-access view; the licence check stays in force.
 */
@RunWith(RobolectricTestRunner::class)
class PlayVideoJobTest {

    /**
     * Taps the home page's tile titled [title], or, for a video whose tile is off screen, hands
     * the main screen the video with [id] as its tiles do; runs until the player screen is on top.
     */
    private fun openFromHome(title: String, id: Int = 0): Pair<AppHost, PlayerActivity> {
        // launch() returns the host itself, so it can be chained.
        val host = AppHost().launch()
        val main = host.runUntilOn<MainActivity>()
        // When an id is given, the condition already holds on its first check, so no visible tile
        // is awaited.
        host.runUntil("the tile $title") { host.findText(title) != null || id != 0 }
        if (id != 0) {
            // blockingGet() holds the test thread until the API answers, and its data is what
            // onVideoClick receives.
            main.onVideoClick((main.application as App).api.getSingleContent(id).blockingGet().data)
        } else {
            // The text view may not listen for taps itself, so the loop walks up through its
            // parents to the first one that does.
            var tile: View = host.findText(title)!!
            while (!tile.hasOnClickListeners()) tile = tile.parent as View
            tile.performClick()
        }
        // Pairs the host with the PlayerActivity only once that screen is on top.
        return host to host.runUntilOn<PlayerActivity>()
    }

    @Test
    fun freeVideoGoesOnToThePlayerWhilePayAndRegistrationOnlyShowTheNoAccessViewWithoutLogin() {
        // No id is given, so the visible tile is tapped.
        val (free, freePlayer) = openFromHome("Riverside vs Hillcrest")
        free.runUntil("the player's controls") { freePlayer.findViewById<View>(ag.sportradar.avvplayer.R.id.playPauseButton) != null }
        // The no-access button must be absent from the hierarchy, not just hidden.
        assertNull(freePlayer.findViewById<View>(R.id.watchNow))

        // The first video is opened by id 2, since its tile is off screen; the second is tapped,
        // as id 0 selects the tile path.
        for ((title, id) in listOf("Lakeside vs Northgate" to 2, "Hillcrest vs Lakeside" to 0)) {
            // Each pass launches a fresh host.
            val (host, player) = openFromHome(title, id)
            // The safe call and == true make a missing view count as not shown; isShown also needs
            // every ancestor to be visible.
            host.runUntil("the no-access view for $title") { player.findViewById<View>(R.id.watchNow)?.isShown == true }
        }
    }

    /** Leaving the app while a tap's access check runs drops the check, and its loading screen with it. */
    @Test
    fun aTapWhoseCheckIsDroppedByLeavingTheAppLeavesNoLoadingScreen() {
        val host = AppHost().launch()
        val main = host.runUntilOn<MainActivity>()
        // The click is made and the host is not stepped before leaving, so the access check is
        // still pending when the app goes away.
        main.onVideoClick((main.application as App).api.getSingleContent(1).blockingGet().data)
        host.leaveAndReturn()
        // Time for the dropped check's answer, had it come.
        repeat(20) { Thread.sleep(50); host.step() }
        // The check compares against GONE, so an INVISIBLE loading screen would still fail.
        assertEquals(View.GONE, main.findViewById<View>(R.id.loadingScreen).visibility)
        // The main screen staying on top shows the dropped check never started the player screen.
        assertTrue(host.top is MainActivity)
    }

    /** The player the screen built and keeps to itself. */
    private val PlayerActivity.player: AVVPlayer
        get() = PlayerActivity::class.java.getDeclaredField("player").apply { isAccessible = true }.get(this) as AVVPlayer

    /** The config the player loaded last, if any. */
    private val AVVPlayer.loadedConfig: AVVConfig?
        get() = AVVPlayer::class.java.getDeclaredField("config").apply { isAccessible = true }.get(this) as AVVConfig?

    /** The title in the info box, the first row below the player on a phone. */
    private fun PlayerActivity.infoBoxTitle(): String? =
        findViewById<RecyclerView>(R.id.recyclerView).getChildAt(0)?.findViewById<TextView>(R.id.title)?.text?.toString()

    /**
     * Runs after every test, including the ones that never set the property.
     */
    @After
    fun signOutOfTheStandIn() {
        System.clearProperty("signin.email")
    }

    @Test
    fun afterLoginTheConfigUrlCarriesTheAppsParametersTheControlsAreBuiltAndTheRefusedLicenceIsReported() {
        // Set before the launch, so it is already in place when Login is tapped.
        System.setProperty("signin.email", "ada@example.com")
        val (host, screen) = openFromHome("Hillcrest vs Lakeside")
        // States are only recorded from the moment the observer is added, so earlier ones are
        // missed.
        val states = mutableListOf<AVVPlayerState>()
        screen.player.addStateObserver(object : AVVStateObserver {
            override fun onStateChanged(state: AVVPlayerState) {
                states += state
            }
        })
        host.runUntil("the no-access view") { screen.findViewById<View>(R.id.watchNow)?.isShown == true }
        // Login signs the stand-in's account in; its result 40001 sets the player up again.
        screen.findViewById<View>(R.id.watchNow).performClick()
        // Each recorded state is safely cast to StateError, and non-error states are skipped.
        host.runUntil("the refused licence") { states.any { (it as? StateError)?.error?.type == AVVError.Type.LicenceError } }

        // The stand-in hands the config's query on in its related videos' config links.
        val link = Uri.parse(screen.player.loadedConfig!!.endScreen.getNextVideo()!!.configLink)
        // Each parameter name maps to its first value, so a repeated name keeps only that first
        // value.
        val query = link.queryParameterNames.associateWith { link.getQueryParameter(it)!! }
        val app = RuntimeEnvironment.getApplication() as App
        // Map minus a key drops userId only, so any extra or missing parameter fails the
        // comparison.
        assertEquals(
            mapOf("portal" to PortalSettings.getPortalName(app), "language" to LanguageSettings.getLanguage(app),
                "enableSeekForward" to "true", "enableSeekBehind" to "true", "enableProgressBar" to "true",
                "enableTime" to "true", "autoplay" to "true", "label" to "lnbappandroid"),
            query - "userId"
        )
        // The user id varies, so it is only required to be non-empty.
        assertTrue(query.getValue("userId").isNotEmpty())
        // The licence was refused, so no media item ever reached ExoPlayer.
        assertNull(screen.player.exoPlayer.currentMediaItem)

        // The HD button of the app's player UI opens the premium overlay, which leads a logged-in
        // user to the profile.
        assertNotNull(screen.findViewById<View>(R.id.playPauseButton))
        screen.findViewById<View>(R.id.hdButton).performClick()
        // The premium overlay's button has the same watchNow id as the no-access view's.
        screen.findViewById<View>(R.id.watchNow).performClick()
        host.runUntilOn<ProfileActivity>()
    }

    @Test
    fun aroundThePlayerTheInfoBoxSharesTheLanesShowFullscreenTurnsANewIntentReplacesTheVideoAndPipHidesTheRest() {
        // The feature is granted before the launch, so the picture-in-picture button works on this
        // screen.
        shadowOf(RuntimeEnvironment.getApplication().packageManager).setSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE, true)
        val (host, screen) = openFromHome("Riverside vs Hillcrest")
        // One condition waits for all three parts at once, since they may arrive in any order.
        host.runUntil("the info box, the live lane and the controls") {
            screen.infoBoxTitle() == "Riverside vs Hillcrest" && "Live and upcoming" in host.screenTexts() &&
                screen.findViewById<View>(R.id.fullscreenButton) != null
        }
        screen.findViewById<View>(R.id.shareButton).performClick()
        // peekNextStartedActivity reads the share chooser without removing it from the queue.
        val share = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity()
        // The chooser carries the actual share intent in EXTRA_INTENT, and the text is read from
        // that inner intent.
        val text = share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getCharSequenceExtra(Intent.EXTRA_TEXT).toString()
        // The text is passed as the failure message, so a wrong link shows in the report.
        assertTrue(text, text.endsWith("/playerpage/1"))

        // Kept so the second tap can be checked to restore the inline orientation.
        val inline = screen.requestedOrientation
        screen.findViewById<View>(R.id.fullscreenButton).performClick()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, screen.requestedOrientation)
        screen.findViewById<View>(R.id.fullscreenButton).performClick()
        assertEquals(inline, screen.requestedOrientation)

        val rows = screen.findViewById<RecyclerView>(R.id.recyclerView)
        // Scrolling to the last row makes the lane near the end get bound.
        rows.scrollToPosition(rows.adapter!!.itemCount - 1)
        host.runUntil("the related-videos lane") { "Related videos" in host.screenTexts() }
        // Scrolling back is needed because infoBoxTitle reads the first laid-out child.
        rows.scrollToPosition(0)

        // The single-task player screen gets the next video through onNewIntent.
        val main = host.activities.first { it is MainActivity } as MainActivity
        main.onVideoClick((main.application as App).api.getSingleContent(7).blockingGet().data)
        // Both the info box and the player's config must switch to video 7.
        host.runUntil("the new video") { screen.infoBoxTitle() == "Lakeside vs Riverside" && screen.player.loadedConfig?.videoId == 7 }
        // Exactly one player screen exists, and it is the original instance.
        assertEquals(listOf(screen), host.activities.filterIsInstance<PlayerActivity>())

        screen.findViewById<View>(R.id.pipButton).performClick()
        assertTrue(screen.isInPictureInPictureMode)
        // In picture-in-picture the row list is GONE.
        assertEquals(View.GONE, rows.visibility)
    }

    @Test
    fun behindTheLicenceCheckTheStreamPlaysUnderTheControlsAndTheEndScreenLeadsToTheNextVideo() {
        // The tile is off screen, so the video is opened by id 10.
        val (host, screen) = openFromHome("Volleyball highlights", 10)
        val player = screen.player
        // The licence is refused in the same round as the config arrives.
        host.runUntil("the loaded config") { player.loadedConfig != null }
        // startPlayback is called directly with the loaded config, so the stream plays despite the
        // refused licence.
        player.startPlayback(player.loadedConfig!!)
        host.runUntil("the stream ready in ExoPlayer") { player.exoPlayer.playbackState == Player.STATE_READY }

        // The stream URL is the server's base URL followed by /media/<id>/vod.m3u8, which for id
        // 10 is /media/10/vod.m3u8.
        assertEquals("${stub.baseUrl}/media/10/vod.m3u8", player.exoPlayer.currentMediaItem!!.localConfiguration!!.uri.toString())
        assertTrue(player.exoPlayer.playWhenReady)
        // Each play/pause tap flips playWhenReady.
        screen.findViewById<View>(R.id.playPauseButton).performClick()
        assertFalse(player.exoPlayer.playWhenReady)
        screen.findViewById<View>(R.id.playPauseButton).performClick()
        assertTrue(player.exoPlayer.playWhenReady)
        // The skip buttons move as far as the progress ticks allow, up to the config's 10 seconds.
        host.runUntil("a skip forward") {
            // The click sits inside the condition, so every check presses again until 10_000 ms is
            // reached.
            screen.findViewById<View>(R.id.fastForwardButton).performClick()
            player.exoPlayer.currentPosition >= 10_000
        }
        // The reached position is the bound the rewind loop must go below.
        val skipped = player.exoPlayer.currentPosition
        host.runUntil("a skip back") {
            screen.findViewById<View>(R.id.rewindButton).performClick()
            player.exoPlayer.currentPosition < skipped
        }

        // Seeking to one second before the end brings up the end screen without waiting.
        player.seekTo(player.exoPlayer.duration - 1_000)
        host.runUntil("the end screen's countdown") { screen.findViewById<TextView>(R.id.countdownText)?.text?.isNotEmpty() == true }
        assertTrue(screen.findViewById<TextView>(R.id.countdownText).text.startsWith("Next video starts in"))
        val next = screen.findViewById<ViewGroup>(R.id.nextVideoFrame)
        assertEquals("Lakeside vs Northgate", next.findViewById<TextView>(R.id.relatedVideoTitle).text.toString())
        next.performClick()
        // The next video is one without access, so the no-access view is expected.
        host.runUntil("the next video") { screen.infoBoxTitle() == "Lakeside vs Northgate" && screen.findViewById<View>(R.id.watchNow)?.isShown == true }
        // Id 2 is the same video openFromHome opens as "Lakeside vs Northgate" in the first test.
        assertEquals(2, player.loadedConfig!!.videoId)
    }

    @Test
    fun behindTheLicenceCheckThePreRollPlaysInTheAdOverlayBeforeTheStreamAndAnAdWhoseTagFailsIsSkipped() {
        val (host, screen) = openFromHome("Northgate vs Hillcrest", 8)
        val player = screen.player
        host.runUntil("the loaded config") { player.loadedConfig != null }
        player.startPlayback(player.loadedConfig!!)
        // Only texts inside the ad overlay count, so the same words elsewhere on screen do not
        // match.
        host.runUntil("the pre-roll in the ad overlay") { screen.adOverlay()?.let { "Stand-in pre-roll" in host.texts(it) } == true }
        // The stream is not loaded into ExoPlayer while the pre-roll runs.
        assertNull(player.exoPlayer.currentMediaItem)
        host.runUntil("the stream after the pre-roll") { player.exoPlayer.playbackState == Player.STATE_READY }
        assertNull(screen.adOverlay())
        assertEquals("${stub.baseUrl}/media/8/vod.m3u8", player.exoPlayer.currentMediaItem!!.localConfiguration!!.uri.toString())

        // A second host opens the same video, so the failing ad is tested on a fresh screen.
        val (failing, failingScreen) = openFromHome("Northgate vs Hillcrest", 8)
        failing.runUntil("the loaded config") { failingScreen.player.loadedConfig != null }
        val json = URL("${stub.baseUrl}/api/v2/content/8/player-setting").readText().replace("/ads/preroll.xml", "/ads/missing.xml")
        // The edited config goes straight to startPlayback, so the app's own fetch is bypassed.
        failingScreen.player.startPlayback(AVVConfig(JSONObject(json)))
        failing.runUntil("the stream without its ad") { failingScreen.player.exoPlayer.playbackState == Player.STATE_READY }
        assertNull(failingScreen.adOverlay())
    }

    @Test
    fun aChannelWhoseFirstFetchFailsPlaysOnceTheServerAnswersAndANewIntentBringsItsEpgFlag() {
        val host = AppHost().launch()
        val main = host.runUntilOn<MainActivity>()
        host.runUntil("the home page") { "Live and upcoming" in host.screenTexts() }
        // The server is down for the channel's first fetch: the screen keeps the channel and polls.
        val port = URL(stub.baseUrl).port
        stub.stop()
        // The second argument is false here and true at the later click, after which fromEpg is
        // expected to turn true.
        main.onChannelClick(Channel(1), false)
        val screen = host.runUntilOn<PlayerActivity>()
        // Ten steps with 50 ms sleeps give the screen about half a second of failed fetches.
        repeat(10) { host.step(); Thread.sleep(50) }
        // This reassigns the shared lateinit stub, so @AfterClass stops the restarted server.
        stub = ContentApiStub.start(AppHost.contentData, port = port)
        host.runUntil("the channel's item") {
            // Either outcome counts, since the test only needs the channel's item to be handled.
            screen.player.loadedConfig != null || screen.findViewById<View>(R.id.watchNow)?.isShown == true
        }

        main.onChannelClick(Channel(1), true)
        val fromEpg = PlayerActivity::class.java.getDeclaredField("fromEpg").apply { isAccessible = true }
        // The flag is read from the same screen instance that took the first click.
        host.runUntil("the EPG flag") { fromEpg.getBoolean(screen) }
    }

    /**
     * Returns null when the library's ad overlay is not in the hierarchy.
     */
    private fun PlayerActivity.adOverlay(): View? = findViewById(ag.sportradar.avvplayer.R.id.adOverlay)

    @Test
    fun theHomePagesSinglePromotionSetsUpItsInlinePlayerTheSameWay() {
        // Portal WORLD, whose home page has the single promotion, as if picked at an earlier start.
        val app = RuntimeEnvironment.getApplication()
        PortalSettings.setPortal(app, Portal(1, "WORLD", true, null))
        // The InitializedPortal key is set, so the app starts on the saved portal.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(InitializedPortal, true).commit()
        val host = AppHost().launch()
        val main = host.runUntilOn<MainActivity>()
        host.runUntil("the home page") { main.window.decorView.modulesList() != null }
        val list = main.window.decorView.modulesList()!!
        host.runUntil("the single promotion") {
            (main.findViewById<View>(R.id.playerContainer) != null).also { if (!it) list.scrollBy(0, 200) }
        }
        val container = main.findViewById<ViewGroup>(R.id.playerContainer)
        host.runUntil("its player's controls") { container.findViewById<View>(R.id.playPauseButton) != null }
        val holder = list.findContainingViewHolder(container)!!
        // The player is read by reflection from the view holder that contains the container.
        val player = holder.javaClass.getDeclaredField("player").apply { isAccessible = true }.get(holder) as AVVPlayer
        val link = Uri.parse(player.loadedConfig!!.endScreen.getNextVideo()!!.configLink)
        assertEquals(1, player.loadedConfig!!.videoId)
        // The module does not autoplay.
        assertEquals(listOf("false", "lnbappandroid"), listOf(link.getQueryParameter("autoplay"), link.getQueryParameter("label")))
        // No media item means the inline player loaded its config without starting playback.
        assertNull(player.exoPlayer.currentMediaItem)
    }

    /**
     * Searches depth-first through the children in order and returns the first RecyclerView whose
     * adapter is a ModulesPageAdapter.
     */
    private fun View.modulesList(): RecyclerView? = when {
        this is RecyclerView && adapter is ModulesPageAdapter -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).modulesList() }
        else -> null
    }

    companion object {
        /**
         * Declared var because the channel test replaces it with a restarted server.
         */
        private lateinit var stub: ContentApiStub

        @BeforeClass
        @JvmStatic
        fun startTheContentStandIn() {
            stub = ContentApiStub.start(AppHost.contentData)
            System.setProperty("app.baseUrl", stub.baseUrl)
        }

        @AfterClass
        @JvmStatic
        fun stopTheContentStandIn() {
            // Stops whichever server the stub holds at the end, which may be the restarted one.
            stub.stop()
        }
    }
}
