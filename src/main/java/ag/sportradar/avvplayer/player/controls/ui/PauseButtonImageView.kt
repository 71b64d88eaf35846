/*
 * Pause image button tinted from the skin; it reacts to clicks only while playing, when it passes
 * them to the listener, and leaves visibility alone for enabled and disabled.
 */
package ag.sportradar.avvplayer.player.controls.ui

import ag.sportradar.avvplayer.player.skin.Skin

import android.widget.ImageView

internal class PauseButtonImageView(pauseButton: ImageView, skin: Skin?) :
    PauseButton<ImageView>(pauseButton, skin) {

    init {
        skin?.also {
            pauseButton.setColorFilter(it.colors.iconButtonPrimary.graphicalColor)
        }
    }

    override fun onStatePlaying() {
        view.setOnClickListener {
            listener?.onPauseButtonClick(view)
        }
    }

    override fun onStatePaused() {
        view.setOnClickListener(null)
    }

    override fun onStateDisabled() {}

    override fun onStateEnabled() {}
}
