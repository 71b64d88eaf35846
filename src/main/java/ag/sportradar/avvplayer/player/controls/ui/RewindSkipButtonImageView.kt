/*
 * Binds an ImageView as the time skip button, tinting it with the skin's primary icon color when
 * colors exist and hiding or showing it with the state.
 */
package ag.sportradar.avvplayer.player.controls.ui

import ag.sportradar.avvplayer.player.skin.Skin
import android.view.View
import android.widget.ImageView

internal class RewindSkipButtonImageView(
    timeSkipButton: ImageView,
    skin: Skin?
) : RewindSkipButton<ImageView>(
    timeSkipButton,
    skin
) {

    init {
        skin?.colors?.let {
            timeSkipButton.setColorFilter(it.iconButtonPrimary.graphicalColor)
        }

        // The listener is looked up per click and receives the tapped ImageView; with no listener
        // the tap is ignored.
        timeSkipButton.setOnClickListener {
            listener?.onTimeSkipClick(timeSkipButton)
        }
    }

    override fun onStateDisabled() {
        view.visibility = View.GONE
    }

    override fun onStateEnabled() {
        view.visibility = View.VISIBLE
    }
}
