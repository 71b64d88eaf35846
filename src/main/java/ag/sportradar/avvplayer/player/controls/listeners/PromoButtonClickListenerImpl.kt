package ag.sportradar.avvplayer.player.controls.listeners

import ag.sportradar.avvplayer.player.feature.AVVFeatureType
import ag.sportradar.avvplayer.player.feature.FeatureOverlayCreator

import android.view.View

/**
 * The promo button advertises premium quality, so a tap shows the overlay for the HD feature.
 * Without a creator a tap does nothing.
 */
class PromoButtonClickListenerImpl(val featureOverlayCreator: FeatureOverlayCreator?) : PromoButtonClickListener {
    override fun onPromoButtonClick(v: View) {
        featureOverlayCreator?.create(AVVFeatureType.HD)
    }
}
