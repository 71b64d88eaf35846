package ag.sportradar.avvplayer.config

import ag.sportradar.avvplayer.player.feature.AVVFeatureConfig

/**
 * Lets the app change a loaded config before the player uses it (request headers, start
 * position, feature access …). The base changes nothing but routes the feature config to
 * [changeFeatureAccess].
 */
open class AVVConfigAdaptationCallback {

    open fun adaptConfig(config: AVVConfig) {
        changeFeatureAccess(config.featureConfig)
    }

    open fun changeFeatureAccess(featureConfig: AVVFeatureConfig) {
    }
}
