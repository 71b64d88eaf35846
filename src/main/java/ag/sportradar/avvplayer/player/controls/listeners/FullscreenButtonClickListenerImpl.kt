/*
 * Decides between entering and leaving presentation mode from the mode reported at the moment of
 * the tap.
 */
package ag.sportradar.avvplayer.player.controls.listeners

import ag.sportradar.avvplayer.player.modes.ModeControllable
import ag.sportradar.avvplayer.player.modes.PlayerMode

import android.view.View

/**
 * Toggles between inline and presentation mode.
 */
class FullscreenButtonClickListenerImpl(val modeControllable: ModeControllable) : FullscreenButtonClickListener {
    override fun onFullscreenButtonClicked(v: View) {
        // Any mode other than INLINE counts as presentation, so the tap leaves it.
        if (modeControllable.getCurrentMode() == PlayerMode.INLINE) {
            modeControllable.enterPresentationMode()
        } else {
            modeControllable.exitPresentationMode()
        }
    }
}
