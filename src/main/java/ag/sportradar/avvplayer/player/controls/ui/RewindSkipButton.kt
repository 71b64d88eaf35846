/*
 * Base of the rewind button; its taps go to a TimeSkipClickListener, the same type fast forward
 * uses.
 */
package ag.sportradar.avvplayer.player.controls.ui

import ag.sportradar.avvplayer.player.controls.listeners.TimeSkipClickListener
import ag.sportradar.avvplayer.player.skin.Skin

import android.view.View

abstract class RewindSkipButton<V : View>(view: V, skin: Skin?) :
    PlayerControlElement<V, TimeSkipClickListener>(view, skin)
