package ag.sportradar.avvplayer.player.mediasession

import ag.sportradar.avvplayer.player.playbackoptions.PlayPosition
import ag.sportradar.avvplayer.player.tracks.AVVTrack

/**
 * Playback control the player hands to its control overlay and the control listeners. Skip
 * amounts are in ms and relative to the current position.
 */
interface MediaControllable {
    val isPlaying: Boolean

    fun play()

    fun pause()

    /**
     * Starts the current stream again from its beginning, also after it has ended.
     */
    fun replay()

    fun seekTo(positionMs: Long)

    fun seekToPlayPosition(playPosition: PlayPosition)

    fun fastForward(ms: Long)

    fun rewind(ms: Long)

    fun selectTrack(track: AVVTrack)
}
