/*
 * Adapts an AVVTimebar to the position scrubber contract. At construction it applies the skin's
 * colors, if a skin is given, and routes the bar's scrub start, move and stop events to the
 * scrubber's listener. Playback updates flow the other way, pushing position, buffer, duration and
 * interactivity into the bar. State changes only hide (GONE) or show the bar.
 */
package ag.sportradar.avvplayer.player.controls.ui

import ag.sportradar.avvplayer.player.skin.Skin
import ag.sportradar.avvplayer.player.ui.view.AVVTimebar
import ag.sportradar.avvplayer.util.AVVLog
import ag.sportradar.avvplayer.util.fromMillisToReadableDuration
import android.view.View
import com.google.android.exoplayer2.ui.TimeBar

internal class PositionScrubberTimeBar(
    timeBar: AVVTimebar,
    skin: Skin?
) : PositionScrubber<AVVTimebar>(timeBar, skin) {

    override fun onStateDisabled() {
        view.visibility = View.GONE
    }

    override fun onStateEnabled() {
        view.visibility = View.VISIBLE
    }

    init {
        // Colors are set only when a skin is present; the played segment and the scrubber knob
        // both take the slider color.
        skin?.let {
            it.colors.run {
                timeBar.setBufferedColor(this.sliderSeekbarBuffer.graphicalColor)
                timeBar.setUnplayedColor(this.sliderBackground.graphicalColor)
                timeBar.setPlayedColor(this.slider.graphicalColor)
                timeBar.setScrubberColor(this.slider.graphicalColor)
            }
        }
        // The listener is read at each event, so one assigned after construction still receives
        // scrubs, and with none set events are dropped; the scrubber's view is passed instead of
        // the TimeBar argument.
        timeBar.addListener(object : TimeBar.OnScrubListener {
            override fun onScrubStart(timeBar: TimeBar, position: Long) {
                listener?.onStartMoving(view, position)
            }

            override fun onScrubMove(timeBar: TimeBar, position: Long) {
                listener?.onMoving(view, position)
            }

            override fun onScrubStop(timeBar: TimeBar, position: Long, canceled: Boolean) {
                listener?.onStopMoving(view, position, canceled)
            }

        })
    }

    /**
     * All four values are rewritten on every update; interactable false disables touch but leaves
     * the bar visible.
     */
    override fun onScrubberUpdate(positionMs: Long, bufferMs: Long, durationMs: Long, interactable: Boolean) {
        AVVLog.d("PositionScrubberTimeBar", "onScrubberUpdate = ${positionMs.fromMillisToReadableDuration()}")
        view.setPosition(positionMs)
        view.setBufferedPosition(bufferMs)
        view.setDuration(durationMs)
        view.setEnabled(interactable)
    }
}
