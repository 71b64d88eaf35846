package ag.sportradar.avvplayer.player.playbackoptions

import java.util.concurrent.TimeUnit

/**
 * Where playback starts or jumps to: the start, a position in ms, or the live edge (whose ms are
 * only known to the player).
 */
class PlayPosition private constructor(val type: Type, val positionMs: Long) {

    enum class Type { FROM_START, ABSOLUTE, LIVE_EDGE }

    override fun toString(): String = "PlayPosition($type, $positionMs ms)"

    companion object {
        @JvmStatic
        fun fromStart() = PlayPosition(Type.FROM_START, 0)

        @JvmStatic
        fun absolute(value: Long, unit: TimeUnit) = PlayPosition(Type.ABSOLUTE, unit.toMillis(value))

        @JvmStatic
        fun liveEdge() = PlayPosition(Type.LIVE_EDGE, 0)
    }
}
