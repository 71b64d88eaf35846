package ag.sportradar.avvplayer.player.mediasession

import ag.sportradar.avvplayer.player.states.AVVPlayerState

/**
 * Playback state of the current stream, reported to every AVVStateObserver.
 */
enum class MediaPlaybackState : AVVPlayerState {
    IDLE,
    BUFFERING,
    PLAYING,
    PAUSED,
    ENDED
}
