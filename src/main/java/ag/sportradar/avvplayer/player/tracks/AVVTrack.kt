package ag.sportradar.avvplayer.player.tracks

/**
 * One selectable audio, subtitle or video quality track. [trackType] is the player's track type
 * (an ExoPlayer C.TRACK_TYPE_* value); [groupIndex] and [trackIndex] locate the track in the
 * player's current track groups, which is what a selection needs.
 */
data class AVVTrack(
    val name: String,
    val isSelected: Boolean,
    val trackType: Int,
    val groupIndex: Int,
    val trackIndex: Int
)
