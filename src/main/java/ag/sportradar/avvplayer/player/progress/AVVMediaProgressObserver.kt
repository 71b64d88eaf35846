package ag.sportradar.avvplayer.player.progress

import ag.sportradar.avvplayer.player.mediasession.AVVStreamType
import ag.sportradar.avvplayer.player.playbackoptions.PlayPosition

/**
 * Receives the player's progress ticks. For a live stream, positions are within the current live
 * window; [unixTimeStampMs] is the wall-clock time of the tick.
 */
interface AVVMediaProgressObserver {
    fun onMediaProgressChanged(
        progressMs: Long,
        bufferProgressMs: Long,
        durationMs: Long,
        unixTimeStampMs: Long,
        streamType: AVVStreamType,
        restorePosition: PlayPosition
    )
}
