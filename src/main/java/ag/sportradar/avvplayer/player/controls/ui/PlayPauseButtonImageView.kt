/*
 * Single button that switches between play and pause: each state sets both the icon and the click
 * action, and the enabled state leaves the view unchanged.
 */
package ag.sportradar.avvplayer.player.controls.ui

import ag.sportradar.avvplayer.player.skin.Skin

import android.widget.ImageView
import androidx.annotation.DrawableRes

internal class PlayPauseButtonImageView(
    playPauseButton: ImageView,
    @DrawableRes val playDrawable: Int,
    @DrawableRes val pauseDrawable: Int,
    skin: Skin?
) : PlayPauseButton<ImageView>(playPauseButton, skin) {

    init {
        skin?.also {
            playPauseButton.setColorFilter(it.colors.iconButtonPrimary.graphicalColor)
        }
    }

    /**
     * While playing it shows the pause icon and a click asks the listener to pause; the paused
     * state is the reverse.
     */
    override fun onStatePlaying() {
        view.setOnClickListener {
            listener?.onPauseButtonClick(view)
        }
        view.setImageResource(pauseDrawable)
    }

    override fun onStatePaused() {
        view.setOnClickListener {
            listener?.onPlayButtonClick(view)
        }
        view.setImageResource(playDrawable)
    }

    override fun onStateDisabled() {
    }

    override fun onStateEnabled() {
    }
}
