package ag.sportradar.avvplayer.player.controls.ui

import ag.sportradar.avvplayer.player.controls.listeners.LiveIndicatorClickListener
import ag.sportradar.avvplayer.player.skin.Skin

import android.view.View

/**
 * Shows whether a live stream plays at the live edge (LIVE) or behind it (DVR).
 */
abstract class LiveIndicatorButton<V : View>(view: V, skin: Skin?) :
    PlayerControlElement<V, LiveIndicatorClickListener>(view, skin) {

    abstract fun onStateLive()

    abstract fun onStateDVR()
}
