package ag.sportradar.avvplayer.player.controls.ui

import ag.sportradar.avvplayer.player.skin.Skin

import android.view.View

/**
 * A control view as the binding sees it: [view] with the [listener] that its taps go to. While
 * [allowUpdates] is off, for example during a scrub, progress updates leave the element alone.
 */
abstract class PlayerControlElement<V : View, L>(val view: V, val skin: Skin?) {
    var listener: L? = null
    var allowUpdates = true

    abstract fun onStateEnabled()

    abstract fun onStateDisabled()
}
