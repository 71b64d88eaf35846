package ag.sportradar.avvplayer.player.controls.listeners

import ag.sportradar.avvplayer.player.controls.AVVPlayerControlsObserver
import ag.sportradar.avvplayer.player.mediasession.MediaControllable

import android.view.View

/**
 * Plays or pauses, then tells the observers. [observers] is read on every click, so observers
 * attached later are told too.
 */
class PlayPauseButtonClickListenerImpl(
    val mediaControllable: MediaControllable,
    val observers: Collection<AVVPlayerControlsObserver>
) : PlayPauseButtonClickListener {

    override fun onPlayButtonClick(v: View) {
        mediaControllable.play()
        observers.forEach { it.onPlayClicked() }
    }

    override fun onPauseButtonClick(v: View) {
        mediaControllable.pause()
        observers.forEach { it.onPauseClicked() }
    }
}
