package ag.sportradar.avvplayer.player.controls.ui

import ag.sportradar.avvplayer.player.skin.Skin

import android.view.View

/**
 * Starts casting. The cast framework handles its taps, so it has no listener type of its own.
 */
abstract class ChromecastButton<V : View>(view: V, skin: Skin?) : PlayerControlElement<V, Any>(view, skin)
