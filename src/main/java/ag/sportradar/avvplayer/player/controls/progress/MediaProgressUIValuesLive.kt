/*
 * Keeps the latest progress, buffer and duration of a live-style stream and derives time-bar
 * values, labels and a LIVE or DVR state from them; the position label and the state both use
 * progress minus duration.
 */
package ag.sportradar.avvplayer.player.controls.progress

import ag.sportradar.avvplayer.util.fromMillisToReadableDuration

abstract class MediaProgressUIValuesLive : MediaProgressUIValues {

    protected var progressMs: Long = 0L
    protected var durationMs: Long = 0L
    private var bufferProgressMs: Long = 0L

    // Distance behind the live edge (in ms) within which playback still counts as live
    private val liveRange: Long = -30000

    override fun update(progressMs: Long, bufferProgressMs: Long, durationMs: Long) {
        this.progressMs = progressMs
        this.bufferProgressMs = bufferProgressMs
        this.durationMs = durationMs
    }

    override fun update(progressMs: Long) {
        this.progressMs = progressMs
        // Buffer is set to the new position and the duration is kept as it was.
        this.bufferProgressMs = progressMs
    }

    override val readableDuration
        get() = fromMillisToReadableDuration(durationMs)
    override val readablePosition
        get() = fromMillisToReadableDuration(progressMs - durationMs)

    override fun getTimeBarDuration(): Long {
        return durationMs
    }

    override fun getTimeBarBuffer() = bufferProgressMs

    override fun getTimeBarProgress(): Long {
        return progressMs
    }

    override fun getLiveIndicatorState(): LiveIndicatorState {
        return determineLiveIndicatorState()
    }

    private fun determineLiveIndicatorState(): LiveIndicatorState {
        // Strict check: with duration 600000, progress 580000 gives -20000 and so LIVE, while
        // progress 570000 gives exactly -30000 and so DVR.
        return if (progressMs - durationMs > liveRange) {
            LiveIndicatorState.LIVE
        } else {
            LiveIndicatorState.DVR
        }
    }
}
