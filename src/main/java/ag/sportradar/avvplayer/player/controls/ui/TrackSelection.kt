package ag.sportradar.avvplayer.player.controls.ui

import ag.sportradar.avvplayer.player.controls.listeners.TrackSelectionListener
import ag.sportradar.avvplayer.player.skin.Skin
import ag.sportradar.avvplayer.player.tracks.AVVTrack

import android.view.View

/**
 * Lists tracks of one kind to choose from; the subclasses tell which kind.
 */
abstract class TrackSelection<V : View>(view: V, skin: Skin?) :
    PlayerControlElement<V, TrackSelectionListener>(view, skin) {

    abstract fun onUpdateTracks(tracks: List<AVVTrack>)
}
