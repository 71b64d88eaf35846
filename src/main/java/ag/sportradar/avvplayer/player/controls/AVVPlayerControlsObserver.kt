package ag.sportradar.avvplayer.player.controls

import ag.sportradar.avvplayer.player.controls.progress.LiveIndicatorState
import ag.sportradar.avvplayer.player.tracks.AVVTracks

/**
 * Told what the player controls show and what the user does with them.
 */
interface AVVPlayerControlsObserver {
    fun onControlVisibilityChanged(visible: Boolean)

    fun onTimeBarUpdated(progressMs: Long, durationMs: Long)

    fun onDVRStateUpdated(state: LiveIndicatorState)

    fun onChromeCastButtonAvailable(available: Boolean)

    fun onTracksChanged(tracks: AVVTracks)

    fun onTimeBarScrubStart(progressMs: Long)

    fun onTimeBarScrubStop(progressMs: Long)

    fun onPlayClicked()

    fun onPauseClicked()

    fun onDVRState(isLive: Boolean)
}
