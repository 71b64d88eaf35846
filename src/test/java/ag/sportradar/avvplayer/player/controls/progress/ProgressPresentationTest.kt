/*
 * Builds a real AVVPlayerControlBinding on media and mode controllers that do nothing. It binds
 * views or indicator callbacks to the binding and calls onMediaProgressChanged on its progress
 * presentation directly, as the player's progress ticker would. The first argument is the position
 * and the third the duration, as the label assertions show. Only what the bound views display is
 * checked; the controllers exist so that the binding can be built.
 */
package ag.sportradar.avvplayer.player.controls.progress

import ag.sportradar.avvplayer.player.controls.AVVPlayerControlBinding
import ag.sportradar.avvplayer.player.controls.ui.LiveIndicatorButton
import ag.sportradar.avvplayer.player.mediasession.AVVStreamType
import ag.sportradar.avvplayer.player.mediasession.MediaControllable
import ag.sportradar.avvplayer.player.modes.ModeControllable
import ag.sportradar.avvplayer.player.modes.PlayerMode
import ag.sportradar.avvplayer.player.playbackoptions.PlayPosition
import ag.sportradar.avvplayer.player.tracks.AVVTrack

import android.app.Application
import android.view.View
import android.widget.TextView

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Player progress goes through the control binding's progress presentation into the views it has
 * bound, as the player's progress ticker drives it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProgressPresentationTest {

    private val context = RuntimeEnvironment.getApplication()

    /**
     * Only isPlaying carries a value; every action call does nothing.
     */
    private val media = object : MediaControllable {
        override val isPlaying = true
        override fun play() {}
        override fun pause() {}
        override fun replay() {}
        override fun seekTo(positionMs: Long) {}
        override fun seekToPlayPosition(playPosition: PlayPosition) {}
        override fun fastForward(ms: Long) {}
        override fun rewind(ms: Long) {}
        override fun selectTrack(track: AVVTrack) {}
    }

    /**
     * Reports inline mode and no presentation-only mode; the mode calls do nothing.
     */
    private val modes = object : ModeControllable {
        override fun getCurrentMode() = PlayerMode.INLINE
        override fun presentationModeOnly() = false
        override fun enterPresentationMode() {}
        override fun exitPresentationMode() {}
    }

    private val binding = AVVPlayerControlBinding(context, media, modes)

    @Test
    fun liveProgressWithDvrShowsLiveAtTheEdgeAndDvrBehindIt() {
        val shown = mutableListOf<LiveIndicatorState>()
        // The recorder ignores onStateEnabled, so only LIVE, DVR and DISABLED entries can appear.
        // The expected list shows that DISABLED was never shown.
        binding.bindLiveIndicatorView(object : LiveIndicatorButton<View>(View(context), null) {
            override fun onStateLive() { shown += LiveIndicatorState.LIVE }
            override fun onStateDVR() { shown += LiveIndicatorState.DVR }
            override fun onStateEnabled() {}
            override fun onStateDisabled() { shown += LiveIndicatorState.DISABLED }
        })
        binding.progressPresentation.distributionType = AVVStreamType.LIVE

        // A 10 minute DVR window: first at its end, then a minute behind it.
        binding.progressPresentation.onMediaProgressChanged(600_000, 600_000, 600_000, AVVStreamType.LIVE)
        // A position 60_000 ms short of the 600_000 ms end must switch the indicator to DVR.
        binding.progressPresentation.onMediaProgressChanged(540_000, 600_000, 600_000, AVVStreamType.LIVE)

        assertEquals(listOf(LiveIndicatorState.LIVE, LiveIndicatorState.DVR), shown)
    }

    @Test
    fun vodProgressShowsPositionAndDurationLabels() {
        val position = TextView(context)
        val duration = TextView(context)
        binding.bindPositionView(position, null)
        binding.bindDurationView(duration, null)
        binding.progressPresentation.distributionType = AVVStreamType.VOD

        // 65_000 ms is 1 min 5 s, which gives "01:05". 3_720_000 ms is 3720 s, one hour and two
        // minutes, so the hour form "1:02:00" is used.
        binding.progressPresentation.onMediaProgressChanged(65_000, 90_000, 3_720_000, AVVStreamType.VOD)

        assertEquals("01:05", position.text.toString())
        assertEquals("1:02:00", duration.text.toString())
    }
}
