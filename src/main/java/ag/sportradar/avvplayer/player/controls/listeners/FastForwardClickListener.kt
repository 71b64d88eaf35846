package ag.sportradar.avvplayer.player.controls.listeners

import ag.sportradar.avvplayer.player.mediasession.MediaControllable

import android.view.View

class FastForwardClickListener(val mediaControllable: MediaControllable) : TimeSkipClickListener {

    /**
     * Kept up to date by the binding with each progress update, so a skip never passes the end.
     */
    var fastForwardMs: Long = 0L

    override fun onTimeSkipClick(v: View) {
        mediaControllable.fastForward(fastForwardMs)
    }
}
