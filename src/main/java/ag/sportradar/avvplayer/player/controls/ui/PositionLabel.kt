package ag.sportradar.avvplayer.player.controls.ui

import ag.sportradar.avvplayer.player.skin.Skin

import android.view.View

/**
 * Shows the playback position. It takes no taps, so it has no listener type of its own.
 */
abstract class PositionLabel<V : View>(view: V, skin: Skin?) : PlayerControlElement<V, Any>(view, skin) {
    abstract fun onPositionUpdate(positionText: String)
}
