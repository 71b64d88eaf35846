/*
 * Receives the track the user picked from a track selection list.
 */
package ag.sportradar.avvplayer.player.controls.listeners

import ag.sportradar.avvplayer.player.tracks.AVVTrack

interface TrackSelectionListener {
    fun onTrackSelected(track: AVVTrack)
}
