/*
 * Handles time-bar drags in three phases. On start it freezes updates on the position label,
 * scrubber and live indicator, and tells each observer that scrubbing began. While moving it only
 * forwards the position to progressPresentation. On stop it lifts the freeze, seeks unless the
 * drag was canceled, and notifies the observers. Only onStopMoving turns updates back on, so every
 * start needs a matching stop.
 */
package ag.sportradar.avvplayer.player.controls.listeners

import ag.sportradar.avvplayer.player.controls.AVVPlayerControlsObserver
import ag.sportradar.avvplayer.player.controls.progress.ProgressPresentation
import ag.sportradar.avvplayer.player.controls.ui.LiveIndicatorButton
import ag.sportradar.avvplayer.player.controls.ui.PlayerControlElement
import ag.sportradar.avvplayer.player.controls.ui.PositionLabel
import ag.sportradar.avvplayer.player.controls.ui.PositionScrubber
import ag.sportradar.avvplayer.player.mediasession.MediaControllable

import android.view.View

class ScrubberInteractionListenerImpl(
    val mediaControllable: MediaControllable,
    val playerControlObservers: Collection<AVVPlayerControlsObserver>,
    val progressPresentation: ProgressPresentation,
    val bindings: List<PlayerControlElement<*, *>>
) : ScrubberInteractionListener {

    override fun onStartMoving(v: View, positionMs: Long) {
        // Only the three types matched below pass the filter, and other bindings keep their state.
        // Each one gets allowUpdates = false, and the label is also switched to its enabled state
        // first.
        bindings.filter { it is PositionLabel || it is PositionScrubber || it is LiveIndicatorButton }.forEach {
            when (it) {
                is PositionLabel -> {
                    it.onStateEnabled()
                    it.allowUpdates = false
                }
                is PositionScrubber -> {
                    it.allowUpdates = false
                }
                is LiveIndicatorButton -> {
                    it.allowUpdates = false
                }
            }
        }

        playerControlObservers.forEach { it.onTimeBarScrubStart(positionMs) }
    }

    override fun onMoving(v: View, positionMs: Long) {
        // Moves reach progressPresentation only, and no seek happens until onStopMoving.
        progressPresentation.onScrubMove(positionMs)
    }

    override fun onStopMoving(v: View, positionMs: Long, canceled: Boolean) {
        // Restores updates for the same three element types before any seek, but does not undo the
        // label's enabled state.
        bindings.filter { it is PositionLabel || it is PositionScrubber || it is LiveIndicatorButton }.forEach {
            when (it) {
                is PositionLabel -> {
                    it.allowUpdates = true
                }
                is PositionScrubber -> {
                    it.allowUpdates = true
                }
                is LiveIndicatorButton -> {
                    it.allowUpdates = true
                }
            }
        }

        // A canceled drag does not seek, but still sends onTimeBarScrubStop to end the scrub that
        // onTimeBarScrubStart began.
        if (!canceled) {
            mediaControllable.seekTo(positionMs)
        }
        // Observers are told after the seek request, with the same position whether or not a seek
        // took place.
        playerControlObservers.forEach { it.onTimeBarScrubStop(positionMs) }
    }
}
