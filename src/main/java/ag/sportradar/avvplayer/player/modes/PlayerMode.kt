package ag.sportradar.avvplayer.player.modes

import ag.sportradar.avvplayer.player.states.AVVPlayerState

/**
 * INLINE shows the player inside its container; PRESENTATION is fullscreen.
 */
enum class PlayerMode : AVVPlayerState {
    INLINE,
    PRESENTATION
}
