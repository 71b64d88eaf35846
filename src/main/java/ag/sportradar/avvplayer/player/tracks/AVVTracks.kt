package ag.sportradar.avvplayer.player.tracks

/**
 * The tracks of the current stream, split by what the control views offer. An empty list means
 * the stream has nothing to choose from for that kind.
 */
class AVVTracks(
    val audioTracks: List<AVVTrack>,
    val subtitleTracks: List<AVVTrack>,
    val bitrateTracks: List<AVVTrack>
)
