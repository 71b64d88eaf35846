package ag.sportradar.avvplayer.player.exoplayer

/**
 * The load control's buffer sizes. The defaults are ExoPlayer's own (DefaultLoadControl): keep
 * playback and after-rebuffer at most the minimum, and the minimum at most the maximum, or
 * DefaultLoadControl throws. A target of -1 lets ExoPlayer size the buffer by track type.
 */
class AVVBufferSettings(
    private val minimumBufferMs: Int = 50000,
    private val maximumBufferMs: Int = 50000,
    private val bufferForPlaybackMs: Int = 2500,
    private val bufferForPlaybackAfterReBufferMs: Int = 5000,
    private val targetBufferBytes: Int = -1,
    private val prioritizeTimeOverSizeThreshold: Boolean = true
) {
    fun getMinimumBufferMs(): Int = minimumBufferMs

    fun getMaximumBufferMs(): Int = maximumBufferMs

    fun getBufferForPlaybackMs(): Int = bufferForPlaybackMs

    fun getBufferForPlaybackAfterReBufferMs(): Int = bufferForPlaybackAfterReBufferMs

    fun getTargetBufferBytes(): Int = targetBufferBytes

    fun getPrioritizeTimeOverSizeThreshold(): Boolean = prioritizeTimeOverSizeThreshold
}
