package ag.sportradar.avvplayer.player.controls

import ag.sportradar.avvplayer.config.AVVConfig
import ag.sportradar.avvplayer.player.mediasession.MediaControllable
import ag.sportradar.avvplayer.player.modes.ModeControllable
import ag.sportradar.avvplayer.player.ui.OverlayDelegate

import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup

/**
 * Creates the player's control overlay. The player adds the returned view to [parent] itself and
 * then attaches the delegate as a controls observer.
 */
interface AVVControlOverlayDelegate : OverlayDelegate, AVVPlayerControlsObserver {
    fun onCreateControls(
        parent: ViewGroup,
        controlBinding: PlayerControlBinding,
        mediaControllable: MediaControllable,
        modeControllable: ModeControllable,
        config: AVVConfig
    ): View

    fun onKeyDown(keyCode: Int, event: KeyEvent?, mediaControllable: MediaControllable, config: AVVConfig?)
}
