package ag.sportradar.avvplayer.player.feature

enum class AVVFeatureType {
    UNKNOWN, HD, FEWER_ADS, DVR, CASTING;

    companion object {
        /**
         * Takes the names the content server uses ("hd", "advertisement", "dvr", "casting");
         * anything else is UNKNOWN, which the feature config drops.
         */
        @JvmStatic
        fun fromString(value: String): AVVFeatureType = when (value.lowercase()) {
            "hd" -> HD
            "advertisement" -> FEWER_ADS
            "dvr" -> DVR
            "casting" -> CASTING
            else -> UNKNOWN
        }
    }
}
