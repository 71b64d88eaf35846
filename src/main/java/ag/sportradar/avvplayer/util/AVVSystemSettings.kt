/*
 * Gives the player the real wall-clock time, in milliseconds since the epoch.
 */
package ag.sportradar.avvplayer.util

/**
 * The device clock.
 */
class AVVSystemSettings : SystemSettings {
    override fun millisSinceEpoch(): Long = System.currentTimeMillis()
}
