package ag.sportradar.avvplayer.player.endscreen

import ag.sportradar.avvplayer.player.endscreen.relatedvideo.AVVRelatedVideo

/**
 * What the end screen's views can ask for.
 */
interface AVVEndscreenCallback {
    fun stopCountdown()

    fun replayVideo()

    fun selectRelatedVideo(relatedVideo: AVVRelatedVideo)
}
