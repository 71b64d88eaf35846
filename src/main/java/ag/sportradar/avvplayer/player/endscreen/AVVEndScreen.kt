package ag.sportradar.avvplayer.player.endscreen

import ag.sportradar.avvplayer.player.endscreen.relatedvideo.AVVRelatedVideo

/**
 * The screen shown when a video ends: replay, the related videos, and optionally a countdown to
 * the first related video (the next video). [enabled] stays settable because the app may switch
 * the end screen per video.
 */
class AVVEndScreen private constructor(
    @JvmField var enabled: Boolean,
    val countdown: Boolean,
    val countdownSeconds: Int,
    val template: Int,
    val relatedVideos: List<AVVRelatedVideo>
) {

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    fun getNextVideo(): AVVRelatedVideo? = relatedVideos.firstOrNull()

    fun getRelatedVideosWithoutNextVideo(): List<AVVRelatedVideo> = relatedVideos.drop(1)

    class Builder {
        private var enabled = false
        private var countdown = false
        private var countdownSeconds = 10
        private var template = 0
        private val relatedVideos = mutableListOf<AVVRelatedVideo>()

        fun enabled(enabled: Boolean) = apply { this.enabled = enabled }
        fun countdown(countdown: Boolean) = apply { this.countdown = countdown }
        fun countdownSeconds(seconds: Int) = apply { countdownSeconds = seconds }
        fun template(template: Int) = apply { this.template = template }
        fun addRelatedVideo(relatedVideo: AVVRelatedVideo) = apply { relatedVideos.add(relatedVideo) }

        /**
         * The built end screen gets the builder's own list.
         */
        fun build() = AVVEndScreen(enabled, countdown, countdownSeconds, template, relatedVideos)
    }
}

fun getNextVideo(endScreen: AVVEndScreen): AVVRelatedVideo? = endScreen.getNextVideo()
