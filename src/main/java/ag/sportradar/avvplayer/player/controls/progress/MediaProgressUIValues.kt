package ag.sportradar.avvplayer.player.controls.progress

import ag.sportradar.avvplayer.player.playbackoptions.PlayPosition

/**
 * Player progress as the control views show it. Each stream type has its own form, picked by
 * ProgressPresentation.
 */
interface MediaProgressUIValues : MediaProgressTimeBarValues {
    val readableDuration: String
    val readablePosition: String

    /**
     * Where the live indicator seeks to; null when the stream has no live edge.
     */
    val liveEdgePosition: PlayPosition?

    fun update(progressMs: Long, bufferProgressMs: Long, durationMs: Long)

    fun update(progressMs: Long)

    /**
     * At most [maxSkipMs], and never past the end of the time bar.
     */
    fun getSkipForwardMs(maxSkipMs: Long): Long =
        maxSkipMs.coerceAtMost(getTimeBarDuration() - getTimeBarProgress()).coerceAtLeast(0L)

    /**
     * At most [maxSkipMs], and never before the start of the time bar.
     */
    fun getSkipBackwardsMs(maxSkipMs: Long): Long =
        maxSkipMs.coerceAtMost(getTimeBarProgress()).coerceAtLeast(0L)
}
