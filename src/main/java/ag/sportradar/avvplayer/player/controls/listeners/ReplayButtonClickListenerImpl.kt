/*
 * Forwards each replay tap to the media controllable and ignores which view was tapped.
 */
package ag.sportradar.avvplayer.player.controls.listeners

import ag.sportradar.avvplayer.player.mediasession.MediaControllable

import android.view.View

class ReplayButtonClickListenerImpl(val mediaControllable: MediaControllable) : ReplayButtonClickListener {
    override fun onReplayButtonClick(v: View) {
        mediaControllable.replay()
    }
}
