package ag.sportradar.avvplayer.player.controls.ui

import ag.sportradar.avvplayer.player.controls.listeners.PromoButtonClickListener
import ag.sportradar.avvplayer.player.customMessage.CustomUserMessages

import android.view.View

/**
 * Offers a premium feature. It is not skinned; its label comes from [customUserMessages].
 */
abstract class PromoButton<V : View>(view: V, val customUserMessages: CustomUserMessages) :
    PlayerControlElement<V, PromoButtonClickListener>(view, null)
