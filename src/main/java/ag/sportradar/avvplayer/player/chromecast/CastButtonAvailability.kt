package ag.sportradar.avvplayer.player.chromecast

import ag.sportradar.avvplayer.config.AVVConfig
import ag.sportradar.avvplayer.player.feature.AVVFeatureType

/**
 * The cast button is offered when the config enables casting and access to the casting feature
 * is not denied.
 */
class CastButtonAvailability(private val config: AVVConfig) {
    fun isAvailable(): Boolean =
        config.casting.chromecast.isEnabled &&
            config.featureConfig.features.none { it.getType() == AVVFeatureType.CASTING && !it.isAccessGranted() }
}
