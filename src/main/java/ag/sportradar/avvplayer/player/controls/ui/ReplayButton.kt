/*
 * Base of the replay button, whose taps go to a ReplayButtonClickListener.
 */
package ag.sportradar.avvplayer.player.controls.ui

import ag.sportradar.avvplayer.player.controls.listeners.ReplayButtonClickListener
import ag.sportradar.avvplayer.player.skin.Skin

import android.view.View

abstract class ReplayButton<V : View>(view: V, skin: Skin?) :
    PlayerControlElement<V, ReplayButtonClickListener>(view, skin)
