package tv.lnb

import ag.sportradar.android.spott.App
import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.ui.activity.MainActivity
import ag.sportradar.android.spott.ui.player.PlayerActivity
import ag.sportradar.contentstub.ContentApiStub

import android.view.View

import org.junit.AfterClass
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner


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
        val host = AppHost().launch()
        val main = host.runUntilOn<MainActivity>()
        host.runUntil("the tile $title") { host.findText(title) != null || id != 0 }
        if (id != 0) {
            main.onVideoClick((main.application as App).api.getSingleContent(id).blockingGet().data)
        } else {
            var tile: View = host.findText(title)!!
            while (!tile.hasOnClickListeners()) tile = tile.parent as View
            tile.performClick()
        }
        return host to host.runUntilOn<PlayerActivity>()
    }

    @Test
    fun freeVideoGoesOnToThePlayerWhilePayAndRegistrationOnlyShowTheNoAccessViewWithoutLogin() {
        val (free, freePlayer) = openFromHome("Riverside vs Hillcrest")
        free.runUntil("the player's controls") { freePlayer.findViewById<View>(ag.sportradar.avvplayer.R.id.playPauseButton) != null }
        assertNull(freePlayer.findViewById<View>(R.id.watchNow))

        for ((title, id) in listOf("Lakeside vs Northgate" to 2, "Hillcrest vs Lakeside" to 0)) {
            val (host, player) = openFromHome(title, id)
            host.runUntil("the no-access view for $title") { player.findViewById<View>(R.id.watchNow)?.isShown == true }
        }
    }

    companion object {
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
            stub.stop()
        }
    }
}
