package ag.sportradar.avvplayer.player.controls.listeners

import android.view.View

/**
 * Shared by the fast forward and rewind buttons; the implementation decides the direction.
 */
interface TimeSkipClickListener {
    fun onTimeSkipClick(v: View)
}
