/*
 * Receives taps on the live indicator button or the live label.
 */
package ag.sportradar.avvplayer.player.controls.listeners

import android.view.View

interface LiveIndicatorClickListener {
    fun onLiveIndicatorClick(v: View)
}
