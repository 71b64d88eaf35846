/*
 * Drives a fullscreen toggle image: it is tinted from the skin, its clicks go to the listener, and
 * the enabled state shows or hides it.
 */
package ag.sportradar.avvplayer.player.controls.ui

import ag.sportradar.avvplayer.player.skin.Skin

import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes

internal class FullscreenButtonImageView(
    modeToggleButton: ImageView,
    @DrawableRes val exitFullscreenDrawableRes: Int,
    @DrawableRes val enterFullscreenDrawableRes: Int,
    skin: Skin?
) : FullscreenButton<ImageView>(modeToggleButton, skin) {

    init {
        skin?.colors?.also {
            modeToggleButton.setColorFilter(it.iconButtonPrimary.graphicalColor)
        }

        modeToggleButton.setOnClickListener {
            listener?.onFullscreenButtonClicked(view)
        }
    }

    /**
     * In presentation mode the icon offers the way out; inline it offers the way in.
     */
    override fun onStatePresentation() {
        view.setImageResource(exitFullscreenDrawableRes)
    }

    override fun onStateInline() {
        view.setImageResource(enterFullscreenDrawableRes)
    }

    override fun onStateEnabled() {
        view.visibility = View.VISIBLE
    }

    /**
     * GONE removes the button from layout, not only from view.
     */
    override fun onStateDisabled() {
        view.visibility = View.GONE
    }
}
