/*
 * Play image button tinted from the skin; it passes clicks to the listener only while paused, and
 * the enabled or disabled states do not change it.
 */
package ag.sportradar.avvplayer.player.controls.ui

import ag.sportradar.avvplayer.player.skin.Skin

import android.widget.ImageView

internal class PlayButtonImageView(playButton: ImageView, skin: Skin?) :
    PlayButton<ImageView>(playButton, skin) {
    init {
        skin?.also {
            playButton.setColorFilter(it.colors.iconButtonPrimary.graphicalColor)
        }
    }

    override fun onStatePlaying() {
        view.setOnClickListener(null)
    }

    override fun onStatePaused() {
        view.setOnClickListener {
            listener?.onPlayButtonClick(view)
        }
    }

    override fun onStateDisabled() {}

    override fun onStateEnabled() {}
}
