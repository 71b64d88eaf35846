/*
 * Receives taps on the replay button of the player controls.
 */
package ag.sportradar.avvplayer.player.controls.listeners

import android.view.View

interface ReplayButtonClickListener {
    fun onReplayButtonClick(v: View)
}
