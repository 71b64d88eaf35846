/*
 * Receives taps on the fullscreen button of the player controls.
 */
package ag.sportradar.avvplayer.player.controls.listeners

import android.view.View

interface FullscreenButtonClickListener {
    fun onFullscreenButtonClicked(v: View)
}
