/*
 * Shows either the media duration or a live label in a text view tinted from the skin, and shows
 * or hides the view with the enabled state.
 */
package ag.sportradar.avvplayer.player.controls.ui

import ag.sportradar.avvplayer.R
import ag.sportradar.avvplayer.player.controls.progress.LiveIndicatorState
import ag.sportradar.avvplayer.player.skin.Skin

import android.view.View
import android.widget.TextView

internal class DurationLabelTextView(textView: TextView, skin: Skin?) :
    DurationLabel<TextView>(textView, skin) {
    init {
        skin?.colors?.also {
            view.setTextColor(it.label.graphicalColor)
        }
    }

    override fun onStateDisabled() {
        view.visibility = View.GONE
    }

    override fun onStateEnabled() {
        view.visibility = View.VISIBLE
    }

    override fun onDurationUpdate(durationText: String, liveIndicatorState: LiveIndicatorState) {
        // Every state other than DISABLED shows the live text and makes the label clickable;
        // DISABLED shows the duration and drops the click handler.
        if (liveIndicatorState == LiveIndicatorState.DISABLED) {
            view.text = durationText
            view.setOnClickListener(null)
        } else {
            view.text = view.context.getString(R.string.avv_live)
            view.setOnClickListener {
                listener?.onLiveIndicatorClick(view)
            }
        }
    }
}
