/*
 * Default end screen overlay that picks a layout inflater from the parent width and builds the
 * view through it. It then updates that inflater's countdown views as EndScreenFlow reports ticks.
 * Selecting a related video turns its config link into a config URL, or null when the video has no
 * link.
 */
package ag.sportradar.avvplayer.player.endscreen

import ag.sportradar.avvplayer.R
import ag.sportradar.avvplayer.config.AVVConfig
import ag.sportradar.avvplayer.config.AVVConfigUrl
import ag.sportradar.avvplayer.config.AVVPlayerConfigConvertible
import ag.sportradar.avvplayer.player.endscreen.relatedvideo.AVVRelatedVideo
import ag.sportradar.avvplayer.player.ui.PxTpDpConverter

import android.view.View
import android.view.ViewGroup

public class AVVDefaultEndScreenOverlay : AVVEndScreenOverlayDelegate {
	/**
	 * Assigned only in onCreateEndscreen, and the countdown callbacks read it, so they must not
	 * run before the end screen is created.
	 */
	lateinit var endScreenInflater: EndScreenInflater
	override val countDownIntervalMs: Long
		get() = 1000

	override fun onCreateEndscreen(parent: ViewGroup, avvConfig: AVVConfig, callback: AVVEndscreenCallback): View {
		val widthDp = PxTpDpConverter.convert(parent.width)
		// A width of 250 picks the mini layout and 1000 the large one. Exactly 300 or 900 fall
		// through to the normal layout.
		endScreenInflater = when {
			widthDp < 300 -> MiniEndScreenInflater()
			widthDp > 900 -> LargeEndScreenInflater()
			else -> NormalEndScreenInflater()
		}

		return endScreenInflater.inflateEndScreen(parent, avvConfig, callback)
	}

	override fun onRelatedVideoSelected(relatedVideo: AVVRelatedVideo): AVVPlayerConfigConvertible? =
		relatedVideo.configLink?.let { AVVConfigUrl(it) }

	override fun onCountdownNotAvailable() {
		endScreenInflater.countdownContainer?.visibility = View.GONE
	}

	override fun onCountdownTick(milliesUntilNextVideo: Long) {
		endScreenInflater.countdownTextView?.apply {
			// Integer division truncates, so 2500 ms remaining shows as 2.
			text = context.getString(R.string.next_video_starts_in, (milliesUntilNextVideo / 1000).toInt().toString())
		}
	}

	override fun onCountdownStarted() {
		// nothing needs to be done
	}
}
