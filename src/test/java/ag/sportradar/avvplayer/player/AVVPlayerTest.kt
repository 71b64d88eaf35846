/*
 * Runs a real AVVPlayer inside a Robolectric activity against an HTTP server on the loopback
 * interface. The server answers the config request with JSON and holds every other request open.
 * Before each test the server starts, the licence is checked, the player is built in the
 * container, an observer begins recording every state, and setup loads the config. The main looper
 * is then pumped until an error state appears or ExoPlayer has a media item. After each test the
 * held requests are released first, and then the player and the server are stopped.
 */
package ag.sportradar.avvplayer.player

import ag.sportradar.avvplayer.R
import ag.sportradar.avvplayer.config.AVVConfigUrl
import ag.sportradar.avvplayer.player.error.AVVError
import ag.sportradar.avvplayer.player.exoplayer.AVVExoplayerHolder
import ag.sportradar.avvplayer.player.licencing.AVVLicence
import ag.sportradar.avvplayer.player.mediasession.MediaPlaybackState
import ag.sportradar.avvplayer.player.settings.AVVSettings
import ag.sportradar.avvplayer.player.states.AVVPlayerState
import ag.sportradar.avvplayer.player.states.AVVStateObserver
import ag.sportradar.avvplayer.player.states.StateError

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.LoadControl
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.upstream.DefaultAllocator
import com.sun.net.httpserver.HttpServer

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * The player in an activity's container, set up with a config served on this machine. The
 * licence service stand-in refuses every licence, so playback is tested behind the check.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AVVPlayerTest {

    /**
     * Port 0 lets the system pick a free port, and base reads that port back so every URL in the
     * served config points at this server.
     */
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    private val base get() = "http://localhost:${server.address.port}"

    /**
     * Media requests wait until the test ends, so ExoPlayer neither plays nor fails meanwhile.
     */
    private val mediaLoads = CountDownLatch(1)

    /**
     * setup() drives the activity through create, start and resume, so the container can become
     * its content view straight away.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val container = FrameLayout(activity).also { activity.setContentView(it) }
    private val states = mutableListOf<AVVPlayerState>()
    private lateinit var player: AVVPlayer

    @Before
    fun startServer() {
        // A thread pool is needed because media requests block on the latch. Without an executor,
        // all requests run on the server's single dispatcher thread, so one blocked media request
        // would also hold up the config request.
        server.executor = Executors.newCachedThreadPool()
        server.createContext("/") { exchange ->
            if (exchange.requestURI.path == "/config.json") {
                // $base is resolved when the request is handled, so the stream and subtitle URLs
                // carry the port the server actually got.
                val body = """{"videoId": 7, "streamUrl": "$base/stream.mp4", "enableSeekBehind": false,
                    "playbackOptions": {"autoplay": true, "startPosition": 30},
                    "captions": {"enabled": true, "type": "vtt", "tracks": [{"url": "$base/de.vtt", "language": "de"}]}}"""
                    .toByteArray()
                exchange.sendResponseHeaders(200, body.size.toLong())
                exchange.responseBody.use { it.write(body) }
            } else {
                // Waits at most 10 s, and is released early by stopServer. A length of -1 sends
                // the 404 with no body.
                mediaLoads.await(10, TimeUnit.SECONDS)
                exchange.sendResponseHeaders(404, -1)
                exchange.close()
            }
        }
        server.start()
        // The licence is checked before the player exists. The first test expects the refusal to
        // show up as exactly one LicenceError state.
        AVVSettings.instance.checkLicence(AVVLicence.Builder(activity, "YOUR_PLAYER_LICENCE_KEY").bundle("tv.lnb").build())
        player = AVVPlayerBuilder(activity).setPlayerContainer(container).build()
        // The observer is added before setup, so no state emitted during setup is missed.
        player.addStateObserver(object : AVVStateObserver {
            override fun onStateChanged(state: AVVPlayerState) {
                states.add(state)
            }
        })
        player.setup(AVVConfigUrl("$base/config.json"), null)
        // Whichever outcome comes first ends the wait. With a refused licence, the error state
        // ends it, because no media item is set.
        idleUntil { states.any { it is StateError } || player.exoPlayer.currentMediaItem != null }
    }

    @After
    fun stopServer() {
        // Releases the handler threads still waiting on the latch before the player is destroyed,
        // so no request thread stays blocked after the test.
        mediaLoads.countDown()
        player.destroy()
        server.stop(0)
    }

    @Test
    fun setupLoadsTheConfigAndBuildsTheControlsButReportsTheRefusedLicenceWithoutPlaying() {
        // Exactly one error is reported; a second error or an error of any other type fails the
        // assertion.
        assertEquals(listOf(AVVError.Type.LicenceError), states.filterIsInstance<StateError>().map { it.error.type })
        // enableSeekBehind is false in the served config.
        assertEquals(View.GONE, container.findViewById<View>(R.id.rewindButton).visibility)
        assertEquals(View.VISIBLE, container.findViewById<View>(R.id.fastForwardButton).visibility)
        // No media item and STATE_IDLE show that the refused licence stopped playback before
        // ExoPlayer was given a stream.
        assertNull(player.exoPlayer.currentMediaItem)
        assertEquals(Player.STATE_IDLE, player.exoPlayer.playbackState)
    }

    @Test
    fun playbackBehindTheCheckPreparesTheStreamAndPlayPauseGoesThroughTheControls() {
        // Gets past the refused licence by passing a config directly to startPlayback. The config
        // is fetched from the same URL with a blocking call.
        player.startPlayback(AVVConfigUrl("$base/config.json").toConfig().blockingGet())
        idleUntil { player.exoPlayer.currentMediaItem != null }

        val media = player.exoPlayer.currentMediaItem!!.localConfiguration!!
        assertEquals("$base/stream.mp4", media.uri.toString())
        assertEquals(listOf("$base/de.vtt"), media.subtitleConfigurations.map { it.uri.toString() })
        // The config's startPosition of 30 s becomes 30_000 ms, checked while the media request is
        // still held open.
        assertEquals(30_000L, player.exoPlayer.currentPosition)
        // Any state other than idle shows that the player was prepared even though no media data
        // has arrived.
        assertNotEquals(Player.STATE_IDLE, player.exoPlayer.playbackState)

        val playPause = container.findViewById<ImageView>(R.id.playPauseButton)
        // autoplay true in the config leaves the player in PLAYING, which the control shows with
        // the pause icon.
        assertEquals(MediaPlaybackState.PLAYING, states.last())
        assertEquals(R.drawable.ic_avv_pause, shadowOf(playPause.drawable).createdFromResId)

        // The asserts follow with no looper idling, so each click must toggle both the state and
        // the icon synchronously.
        playPause.performClick()
        assertEquals(MediaPlaybackState.PAUSED, states.last())
        assertEquals(R.drawable.ic_avv_play, shadowOf(playPause.drawable).createdFromResId)

        playPause.performClick()
        assertEquals(MediaPlaybackState.PLAYING, states.last())
        assertEquals(R.drawable.ic_avv_pause, shadowOf(playPause.drawable).createdFromResId)
    }

    @Test
    fun bufferingAllocatesTheUsualSegmentSize() {
        // Reads private fields by reflection, because the load control is not exposed. Renaming
        // holder or exoLoadControl breaks this test.
        val holder = AVVPlayer::class.java.getDeclaredField("holder").apply { isAccessible = true }.get(player)
        val loadControl = AVVExoplayerHolder::class.java.getDeclaredField("exoLoadControl").apply { isAccessible = true }.get(holder) as LoadControl
        // Pins the allocator of the player's load control to ExoPlayer's default segment size.
        assertEquals(C.DEFAULT_BUFFER_SEGMENT_SIZE, (loadControl.allocator as DefaultAllocator).individualAllocationLength)
    }

    /**
     * Pumps the paused main looper so posted work runs, and sleeps between passes so the server
     * threads can answer. It fails after 10 s and lists the states seen so far.
     */
    private fun idleUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "Timed out; states so far: $states" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }
}
