/*
 * Renders tracks as a vertical set of tappable labels, one inflated TextView per track inside a
 * LinearLayout. Each update rebuilds the labels from scratch, colors them by selection when the
 * skin has colors, and routes taps to the given listener with the tapped track. Enabling or
 * disabling shows or hides the layout and the optional title view together.
 */
package ag.sportradar.avvplayer.player.controls.ui

import ag.sportradar.avvplayer.R
import ag.sportradar.avvplayer.player.controls.listeners.TrackSelectionListener
import ag.sportradar.avvplayer.player.skin.Skin
import ag.sportradar.avvplayer.player.tracks.AVVTrack
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat

/**
 * textViewResource must inflate to a TextView root, or the cast in onUpdateTracks throws.
 */
internal class TrackSelectionLinearLayoutHelper(
    val linearLayout: LinearLayout,
    val skin: Skin?,
    val titleView: View?,
    val textViewResource: Int,
) {

    fun onStateDisabled() {
        this.linearLayout.visibility = View.GONE
        titleView?.visibility = View.GONE
    }

    fun onStateEnabled() {
        this.linearLayout.visibility = View.VISIBLE
        titleView?.visibility = View.VISIBLE
    }

    fun onUpdateTracks(trackList: List<AVVTrack>, listener: TrackSelectionListener?) {
        // Clearing first keeps repeated updates from stacking labels; an empty list leaves the
        // layout empty.
        linearLayout.removeAllViews()
        trackList.forEach { avvTrack ->
            val textView = LayoutInflater.from(linearLayout.context)
                .inflate(textViewResource, linearLayout, false) as TextView
            // Without a skin or its colors the label keeps the text color from the inflated
            // layout.
            skin?.let {
                it.colors?.let { colors ->
                    // Unselected tracks are greyed out, the selected one uses the skin's label color
                    textView.setTextColor(
                        if (!avvTrack.isSelected) {
                            ContextCompat.getColor(linearLayout.context, R.color.avv_grey)
                        } else {
                            colors.label.graphicalColor
                        }
                    )
                }
            }
            // Each label captures the listener passed to this update; a new listener takes effect
            // only after the next update.
            textView.setOnClickListener { listener?.onTrackSelected(avvTrack) }
            textView.text = avvTrack.name
            linearLayout.addView(textView)
        }
    }
}
