package ag.sportradar.avvplayer.player.controls.ui

import ag.sportradar.avvplayer.player.controls.listeners.ScrubberInteractionListener
import ag.sportradar.avvplayer.player.skin.Skin

import android.view.View

abstract class PositionScrubber<V : View>(view: V, skin: Skin?) :
    PlayerControlElement<V, ScrubberInteractionListener>(view, skin) {

    /**
     * [interactable] tells whether the user may drag the scrubber at the moment.
     */
    abstract fun onScrubberUpdate(positionMs: Long, bufferMs: Long, durationMs: Long, interactable: Boolean)
}
