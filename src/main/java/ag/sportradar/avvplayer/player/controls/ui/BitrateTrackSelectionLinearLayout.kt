/*
 * Binds a bitrate track list to a LinearLayout by handing every state change and every track
 * update to its own TrackSelectionLinearLayoutHelper, built once with the same views, skin and row
 * layout.
 */
package ag.sportradar.avvplayer.player.controls.ui

import ag.sportradar.avvplayer.player.skin.Skin
import ag.sportradar.avvplayer.player.tracks.AVVTrack

import android.view.View
import android.widget.LinearLayout

import androidx.annotation.LayoutRes

/**
 * Lists the tracks as rows of [textViewResource] in [linearLayout]; [titleView] is shown and
 * hidden with it.
 */
internal class BitrateTrackSelectionLinearLayout(
    linearLayout: LinearLayout,
    skin: Skin?,
    titleView: View?,
    @LayoutRes textViewResource: Int
) : BitrateTrackSelection<LinearLayout>(linearLayout, skin) {

    private val helper = TrackSelectionLinearLayoutHelper(linearLayout, skin, titleView, textViewResource)

    override fun onStateDisabled() = helper.onStateDisabled()

    override fun onStateEnabled() = helper.onStateEnabled()

    /**
     * The listener is read on each update, so a listener set after construction reaches the helper
     * with the next track list.
     */
    override fun onUpdateTracks(tracks: List<AVVTrack>) = helper.onUpdateTracks(tracks, listener)
}
