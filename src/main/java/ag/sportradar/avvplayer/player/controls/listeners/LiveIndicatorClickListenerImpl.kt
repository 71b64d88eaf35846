/*
 * Seeks the MediaControllable to liveEdgePosition on each click, and does nothing while that
 * position is still null.
 */
package ag.sportradar.avvplayer.player.controls.listeners

import ag.sportradar.avvplayer.player.mediasession.MediaControllable
import ag.sportradar.avvplayer.player.playbackoptions.PlayPosition

import android.view.View

class LiveIndicatorClickListenerImpl(val mediaControllable: MediaControllable) : LiveIndicatorClickListener {

    var liveEdgePosition: PlayPosition? = null

    override fun onLiveIndicatorClick(v: View) {
        liveEdgePosition?.let {
            mediaControllable.seekToPlayPosition(it)
        }
    }
}
