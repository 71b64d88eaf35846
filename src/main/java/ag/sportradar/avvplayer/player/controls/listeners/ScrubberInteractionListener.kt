package ag.sportradar.avvplayer.player.controls.listeners

import android.view.View

/**
 * Follows a drag on a position scrubber; [onStopMoving] tells whether the drag was canceled.
 */
interface ScrubberInteractionListener {
    fun onStartMoving(v: View, positionMs: Long)

    fun onMoving(v: View, positionMs: Long)

    fun onStopMoving(v: View, positionMs: Long, canceled: Boolean)
}
