package ag.sportradar.avvplayer.player.states

/**
 * Marker for everything the player reports to its state observers: playback states, modes and
 * errors.
 */
interface AVVPlayerState
