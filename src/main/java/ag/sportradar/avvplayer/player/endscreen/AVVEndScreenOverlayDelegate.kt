package ag.sportradar.avvplayer.player.endscreen

import ag.sportradar.avvplayer.config.AVVConfig
import ag.sportradar.avvplayer.config.AVVPlayerConfigConvertible
import ag.sportradar.avvplayer.player.endscreen.relatedvideo.AVVRelatedVideo
import ag.sportradar.avvplayer.player.ui.OverlayDelegate

import android.view.View
import android.view.ViewGroup

/**
 * Creates the screen shown when a stream has ended, and follows the countdown to the next video.
 */
interface AVVEndScreenOverlayDelegate : OverlayDelegate {
    /**
     * Time between two onCountdownTick calls.
     */
    val countDownIntervalMs: Long

    fun onCreateEndscreen(parent: ViewGroup, avvConfig: AVVConfig, callback: AVVEndscreenCallback): View

    /**
     * The config of the video to play next, or null to play nothing.
     */
    fun onRelatedVideoSelected(relatedVideo: AVVRelatedVideo): AVVPlayerConfigConvertible?

    fun onCountdownNotAvailable()

    fun onCountdownTick(milliesUntilNextVideo: Long)

    fun onCountdownStarted()
}
