package ag.sportradar.avvplayer.player.controls.progress

import ag.sportradar.avvplayer.player.playbackoptions.PlayPosition

import java.util.concurrent.TimeUnit

/**
 * Progress of a recorded video shown as live from its scheduled start: the duration is the time
 * since that start, so its end is the live edge.
 */
class MediaProgressUIValuesVodPremiere : MediaProgressUIValuesLive() {
    override val liveEdgePosition: PlayPosition
        get() = PlayPosition.absolute(durationMs, TimeUnit.MILLISECONDS)
}
