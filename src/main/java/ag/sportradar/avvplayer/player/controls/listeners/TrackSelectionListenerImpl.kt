/*
 * Passes each picked track straight on to MediaControllable.selectTrack and keeps no state of its
 * own.
 */
package ag.sportradar.avvplayer.player.controls.listeners

import ag.sportradar.avvplayer.player.mediasession.MediaControllable
import ag.sportradar.avvplayer.player.tracks.AVVTrack

class TrackSelectionListenerImpl(val mediaControllable: MediaControllable) : TrackSelectionListener {
    override fun onTrackSelected(track: AVVTrack) {
        mediaControllable.selectTrack(track)
    }
}
