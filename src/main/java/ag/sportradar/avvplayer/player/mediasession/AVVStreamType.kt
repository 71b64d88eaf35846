package ag.sportradar.avvplayer.player.mediasession

enum class AVVStreamType {
    LIVE, VOD;

    companion object {
        /**
         * Null for a name that is neither "live" nor "vod" (any case).
         */
        @JvmStatic
        fun fromString(value: String): AVVStreamType? =
            values().firstOrNull { it.name.equals(value, ignoreCase = true) }
    }
}
