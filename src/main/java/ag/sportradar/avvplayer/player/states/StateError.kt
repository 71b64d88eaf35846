package ag.sportradar.avvplayer.player.states

import ag.sportradar.avvplayer.player.error.AVVError

/**
 * The player stopped because of [error].
 */
class StateError(val error: AVVError) : AVVPlayerState
