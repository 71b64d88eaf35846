/*
 * Wraps a skip image button: tints it from the skin, passes its clicks to the listener, and shows
 * it or removes it from layout with the enabled state.
 */
package ag.sportradar.avvplayer.player.controls.ui

import ag.sportradar.avvplayer.player.skin.Skin

import android.view.View
import android.widget.ImageView

internal class FastForwardSkipButtonImageView(timeSkipButton: ImageView, skin: Skin?) :
    FastForwardSkipButton<ImageView>(timeSkipButton, skin) {

    init {
        skin?.colors?.also {
            timeSkipButton.setColorFilter(it.iconButtonPrimary.graphicalColor)
        }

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
