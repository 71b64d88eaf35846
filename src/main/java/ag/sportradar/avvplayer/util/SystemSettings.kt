package ag.sportradar.avvplayer.util

/**
 * The clock the player reads, so a test can put another time in place.
 */
interface SystemSettings {
    fun millisSinceEpoch(): Long
}
