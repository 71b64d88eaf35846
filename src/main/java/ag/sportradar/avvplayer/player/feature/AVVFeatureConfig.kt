/*
 * Holds a list of feature entries, one per type, plus an optional URL. The Builder drops UNKNOWN
 * and duplicate types, so each type appears at most once. After build, grant, deny and remove act
 * on the single matching entry and do nothing when the type is absent. The built config keeps the
 * builder's own list instance.
 */
package ag.sportradar.avvplayer.player.feature

import ag.sportradar.avvplayer.config.AVVConfigItem

/**
 * Holds information about the premium features of the player
 * You can grant or deny access to each feature to customize your applications experience.
 * */

class AVVFeatureConfig private constructor(val features: MutableList<AVVFeature>, val url: String?) :
    AVVConfigItem<AVVFeatureConfig> {

    /**
     * Only changes an existing entry; a type that was never added stays absent.
     */
    fun grantAccess(type: AVVFeatureType) {
        features.firstOrNull { it.getType() == type }
            ?.setAccessGranted(true)
    }

    fun denyAccess(type: AVVFeatureType) {
        features.firstOrNull { it.getType() == type }
            ?.setAccessGranted(false)
    }

    fun removeFeatureByType(type: AVVFeatureType) {
        features.firstOrNull { it.getType() == type }
            ?.run { features.remove(this) }
    }

    class Builder {
        private var url: String? = null
        private val features = mutableListOf<AVVFeature>()

        fun build() = AVVFeatureConfig(features, url)
        fun url(url: String): Builder {
            this.url = url
            return this
        }

        /**
         * The first add of a type wins. A later add of the same type, even with a different access
         * value, is ignored.
         */
        fun addFeature(feature: AVVFeatureType): Builder {
            if (shouldNotAddFeature(feature)) return this
            features.add(AVVFeature(feature))
            return this
        }

        fun addFeature(
            feature: AVVFeatureType,
            accessGranted: Boolean
        ): Builder {
            if (shouldNotAddFeature(feature)) return this
            features.add(AVVFeature(feature, accessGranted))
            return this
        }

        /**
         * Returns true for UNKNOWN or for any type already in the list.
         */
        private fun shouldNotAddFeature(feature: AVVFeatureType): Boolean {
            if (feature == AVVFeatureType.UNKNOWN) return true
            return features.firstOrNull { it.getType() == feature } != null
        }
    }
}
