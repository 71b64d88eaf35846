/*
 * Base of the fullscreen button; subclasses are told when the player enters presentation mode or
 * returns to inline mode.
 */
package ag.sportradar.avvplayer.player.controls.ui

import ag.sportradar.avvplayer.player.controls.listeners.FullscreenButtonClickListener
import ag.sportradar.avvplayer.player.skin.Skin

import android.view.View

abstract class FullscreenButton<V : View>(view: V, skin: Skin?) :
    PlayerControlElement<V, FullscreenButtonClickListener>(view, skin) {

    abstract fun onStatePresentation()

    abstract fun onStateInline()
}
