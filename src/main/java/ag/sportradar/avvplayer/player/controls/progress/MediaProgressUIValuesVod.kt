package ag.sportradar.avvplayer.player.controls.progress

import ag.sportradar.avvplayer.player.playbackoptions.PlayPosition
import ag.sportradar.avvplayer.util.fromMillisToReadableDuration

/**
 * Progress of an on-demand video: position and duration count from the start, and there is no
 * live edge.
 */
class MediaProgressUIValuesVod : MediaProgressUIValues {

    private var progressMs: Long = 0L
    private var bufferProgressMs: Long = 0L
    private var durationMs: Long = 0L

    override fun update(progressMs: Long, bufferProgressMs: Long, durationMs: Long) {
        this.progressMs = progressMs
        this.bufferProgressMs = bufferProgressMs
        this.durationMs = durationMs
    }

    /**
     * Scrubbing has no buffer value, so the buffer follows the position.
     */
    override fun update(progressMs: Long) {
        this.progressMs = progressMs
        this.bufferProgressMs = progressMs
    }

    override val readableDuration
        get() = fromMillisToReadableDuration(durationMs)
    override val readablePosition
        get() = fromMillisToReadableDuration(progressMs)
    override val liveEdgePosition: PlayPosition?
        get() = null

    override fun getTimeBarProgress() = progressMs

    override fun getTimeBarBuffer() = bufferProgressMs

    override fun getTimeBarDuration() = durationMs

    override fun getLiveIndicatorState() = LiveIndicatorState.DISABLED
}
