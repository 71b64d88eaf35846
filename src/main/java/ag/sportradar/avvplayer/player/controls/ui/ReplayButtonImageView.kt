/*
 * Binds an ImageView as the replay button, tints it with the skin's primary icon color when colors
 * exist, forwards clicks and hides or shows it with the state.
 */
package ag.sportradar.avvplayer.player.controls.ui

import ag.sportradar.avvplayer.player.skin.Skin
import android.view.View
import android.widget.ImageView

internal class ReplayButtonImageView(
    replayButton: ImageView,
    skin: Skin?
) : ReplayButton<ImageView>(
    replayButton,
    skin
) {

    init {
        skin?.colors?.let {
            replayButton.setColorFilter(it.iconButtonPrimary.graphicalColor)
        }

        // The listener is read on each click; with none set the click does nothing.
        view.setOnClickListener { listener?.onReplayButtonClick(view) }
    }

    override fun onStateDisabled() {
        view.visibility = View.GONE
    }

    override fun onStateEnabled() {
        view.visibility = View.VISIBLE
    }
}
