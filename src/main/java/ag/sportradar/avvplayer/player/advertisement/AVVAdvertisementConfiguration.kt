/*
 * Holds one ad setup, assembled through Builder: setters fill the flag, client and optional
 * trigger URL, each add call appends one ad to its list, and build() passes everything to the
 * private constructor. The configuration receives the builder's mutable lists themselves, so ads
 * added after build() also appear in it.
 */
package ag.sportradar.avvplayer.player.advertisement

/**
 * The config's ads: the default lists, and the premium lists for users with fewer ads.
 */
class AVVAdvertisementConfiguration private constructor(
    val enabled: Boolean,
    val client: String,
    val adTriggerUrl: String?,
    val defaultPreRolls: List<AVVAdvertisement>,
    val defaultMidRolls: List<AVVAdvertisement>,
    val defaultPostRolls: List<AVVAdvertisement>,
    val premiumPreRolls: List<AVVAdvertisement>,
    val premiumMidRolls: List<AVVAdvertisement>,
    val premiumPostRolls: List<AVVAdvertisement>
) {

    /**
     * Defaults are ads off, an empty client, no trigger URL and six empty lists, so build() with
     * no calls yields a disabled configuration.
     */
    class Builder {
        private var enabled = false
        private var client = ""
        private var adTriggerUrl: String? = null
        /**
         * Each list keeps insertion order and duplicates, and nothing sorts mid-rolls by their
         * time.
         */
        private val defaultPreRolls = mutableListOf<AVVAdvertisement>()
        private val defaultMidRolls = mutableListOf<AVVAdvertisement>()
        private val defaultPostRolls = mutableListOf<AVVAdvertisement>()
        private val premiumPreRolls = mutableListOf<AVVAdvertisement>()
        private val premiumMidRolls = mutableListOf<AVVAdvertisement>()
        private val premiumPostRolls = mutableListOf<AVVAdvertisement>()

        fun enabled(enabled: Boolean) = apply { this.enabled = enabled }
        fun client(client: String) = apply { this.client = client }
        /**
         * Only a non-null URL can be set, and once set the builder has no way to clear it back to
         * null.
         */
        fun adTriggerUrl(url: String) = apply { adTriggerUrl = url }
        fun addDefaultPreRoll(ad: AVVAdvertisement) = apply { defaultPreRolls.add(ad) }
        fun addDefaultMidRoll(ad: AVVAdvertisement) = apply { defaultMidRolls.add(ad) }
        fun addDefaultPostRoll(ad: AVVAdvertisement) = apply { defaultPostRolls.add(ad) }
        fun addPremiumPreRoll(ad: AVVAdvertisement) = apply { premiumPreRolls.add(ad) }
        fun addPremiumMidRoll(ad: AVVAdvertisement) = apply { premiumMidRolls.add(ad) }
        fun addPremiumPostRoll(ad: AVVAdvertisement) = apply { premiumPostRolls.add(ad) }

        /**
         * The built configuration gets the builder's own lists.
         */
        fun build() = AVVAdvertisementConfiguration(
            enabled, client, adTriggerUrl,
            defaultPreRolls, defaultMidRolls, defaultPostRolls,
            premiumPreRolls, premiumMidRolls, premiumPostRolls
        )
    }
}
