package ag.sportradar.avvplayer.player.metadata

/**
 * Where a live event stands: before, during or after; polling stops at POST.
 */
enum class StreamStatus {
    PRE, LIVE, POST, UNKNOWN;

    companion object {
        @JvmStatic
        fun fromString(value: String): StreamStatus =
            values().firstOrNull { it.name.equals(value, ignoreCase = true) } ?: UNKNOWN
    }
}
