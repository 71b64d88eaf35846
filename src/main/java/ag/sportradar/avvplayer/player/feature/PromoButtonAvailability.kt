package ag.sportradar.avvplayer.player.feature

/**
 * The promo button advertises what the user is missing, so it is shown only while access to at
 * least one premium feature is denied.
 */
class PromoButtonAvailability(private val featureConfig: AVVFeatureConfig) {
    fun isAvailable(): Boolean = featureConfig.features.any { !it.isAccessGranted() }
}
