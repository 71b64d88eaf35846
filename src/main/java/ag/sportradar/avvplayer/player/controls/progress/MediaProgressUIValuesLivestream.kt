package ag.sportradar.avvplayer.player.controls.progress

import ag.sportradar.avvplayer.player.playbackoptions.PlayPosition

/**
 * Progress of a livestream: the time bar covers the live window, whose end is the live edge.
 */
class MediaProgressUIValuesLivestream : MediaProgressUIValuesLive() {
    override val liveEdgePosition: PlayPosition
        get() = PlayPosition.liveEdge()
}
