/*
 * Base of a single button for both play and pause; it is told of each playing or paused state, and
 * its taps go to the play/pause listener.
 */
package ag.sportradar.avvplayer.player.controls.ui

import ag.sportradar.avvplayer.player.controls.listeners.PlayPauseButtonClickListener
import ag.sportradar.avvplayer.player.skin.Skin

import android.view.View

abstract class PlayPauseButton<V : View>(view: V, skin: Skin?) :
    PlayerControlElement<V, PlayPauseButtonClickListener>(view, skin) {

    abstract fun onStatePlaying()

    abstract fun onStatePaused()
}
