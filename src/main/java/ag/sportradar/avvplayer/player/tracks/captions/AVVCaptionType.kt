/*
 * Maps a caption format name, ignoring case, to VTT or SRT; any other name is UNKNOWN.
 */
package ag.sportradar.avvplayer.player.tracks.captions

enum class AVVCaptionType {
    VTT, SRT, UNKNOWN;

    companion object {
        @JvmStatic
        fun fromString(value: String): AVVCaptionType =
            values().firstOrNull { it != UNKNOWN && it.name.equals(value, ignoreCase = true) } ?: UNKNOWN
    }
}
