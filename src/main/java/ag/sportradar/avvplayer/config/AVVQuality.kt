package ag.sportradar.avvplayer.config

/**
 * The highest video bitrate (bits per second) the player may select; Int.MAX_VALUE is no limit.
 */
class AVVQuality(private val maxBitrate: Int) {
    fun getMaxBitrate(): Int = maxBitrate
}
