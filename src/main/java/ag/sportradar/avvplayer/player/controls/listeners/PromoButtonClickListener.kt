/*
 * Receives taps on the promo button that offers a premium feature.
 */
package ag.sportradar.avvplayer.player.controls.listeners

import android.view.View

interface PromoButtonClickListener {
    fun onPromoButtonClick(v: View)
}
