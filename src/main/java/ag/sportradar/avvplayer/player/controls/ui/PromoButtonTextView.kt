/*
 * Binds a TextView as the promo button, labels it from the custom messages, forwards clicks to the
 * listener and hides or shows it with the state.
 */
package ag.sportradar.avvplayer.player.controls.ui

import ag.sportradar.avvplayer.player.customMessage.CustomUserMessages
import android.view.View
import android.widget.TextView

internal class PromoButtonTextView(
    promoButtonTextView: TextView,
    customUserMessages: CustomUserMessages
) : PromoButton<TextView>(
    promoButtonTextView, customUserMessages
) {
    init {
        // Only a missing key falls back to "PROMO"; a key stored with an empty value gives an
        // empty label.
        val label = customUserMessages.getMessageByKey(
            "premiumQualityLabel"
        ) ?: "PROMO"
        view.text = label
        view.setOnClickListener { listener?.onPromoButtonClick(view) }
    }

    override fun onStateDisabled() {
        view.visibility = View.GONE
    }

    override fun onStateEnabled() {
        view.visibility = View.VISIBLE
    }
}
