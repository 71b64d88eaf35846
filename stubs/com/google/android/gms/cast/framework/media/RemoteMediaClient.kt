// Stand-in for the cast framework's media client (com.google.android.gms.cast.framework.media.RemoteMediaClient): the
// player of the stand-in cast device. It holds the media loaded into its session, plays it on the clock (position
// advancing while playing, a buffered stream stopping at its end) and reports its progress to its progress listeners.
package com.google.android.gms.cast.framework.media

import android.os.Handler
import android.os.Looper
import android.os.SystemClock

import com.google.android.gms.cast.MediaInfo

class RemoteMediaClient internal constructor() {

    interface ProgressListener {
        fun onProgressUpdated(progressMs: Long, durationMs: Long)
    }

    private val handler = Handler(Looper.getMainLooper())
    private val reporters = mutableMapOf<ProgressListener, Reporter>()

    var mediaInfo: MediaInfo? = null
        private set

    var isPlaying = false
        private set

    /** The position when playing last started or stopped. */
    private var positionMs = 0L
    private var playingSinceMs = 0L

    internal val streamDuration: Long
        get() = mediaInfo?.streamDuration?.coerceAtLeast(0) ?: 0

    internal val isLiveStream: Boolean
        get() = mediaInfo?.streamType == MediaInfo.STREAM_TYPE_LIVE

    /** A buffered stream of known duration stops at its end; a live one plays on. */
    private val hasEnd: Boolean
        get() = !isLiveStream && streamDuration > 0

    /**
     * Reading it brings the position up to the clock, which also stops the media at its end.
     */
    internal val approximateStreamPosition: Long
        get() {
            if (isPlaying) {
                positionMs += SystemClock.elapsedRealtime() - playingSinceMs
                playingSinceMs = SystemClock.elapsedRealtime()
                if (hasEnd && positionMs >= streamDuration) {
                    positionMs = streamDuration
                    isPlaying = false
                }
            }
            return positionMs
        }

    /**
     * Plays [mediaInfo] from its start in place of what played before.
     */
    fun load(mediaInfo: MediaInfo) {
        this.mediaInfo = mediaInfo
        positionMs = 0
        isPlaying = false
        play()
    }

    /**
     * Each listener is told at once and then every [periodMs] while the media plays.
     */
    fun addProgressListener(listener: ProgressListener, periodMs: Long) {
        reporters.remove(listener)?.let { handler.removeCallbacks(it) }
        val reporter = Reporter(listener, periodMs)
        reporters[listener] = reporter
        if (mediaInfo != null) reporter.run()
    }

    fun removeProgressListener(listener: ProgressListener) {
        reporters.remove(listener)?.let { handler.removeCallbacks(it) }
    }

    internal fun play() {
        if (mediaInfo == null || isPlaying) return
        if (hasEnd && positionMs >= streamDuration) positionMs = 0
        playingSinceMs = SystemClock.elapsedRealtime()
        isPlaying = true
        changed()
    }

    internal fun pause() {
        if (!isPlaying) return
        positionMs = approximateStreamPosition
        isPlaying = false
        changed()
    }

    internal fun seek(toMs: Long) {
        if (mediaInfo == null) return
        positionMs = if (hasEnd) toMs.coerceIn(0, streamDuration) else toMs.coerceAtLeast(0)
        playingSinceMs = SystemClock.elapsedRealtime()
        changed()
    }

    private fun changed() {
        reporters.values.toList().forEach { it.run() }
    }

    private inner class Reporter(private val listener: ProgressListener, private val periodMs: Long) : Runnable {
        override fun run() {
            handler.removeCallbacks(this)
            // A listener removed meanwhile, also by itself while being told, is told no more.
            if (reporters[listener] !== this) return
            listener.onProgressUpdated(approximateStreamPosition, streamDuration)
            if (isPlaying && reporters[listener] === this) handler.postDelayed(this, periodMs)
        }
    }
}
