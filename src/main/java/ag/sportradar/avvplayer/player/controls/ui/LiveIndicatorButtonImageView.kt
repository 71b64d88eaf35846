/*
 * Shows a live indicator image that passes clicks to the listener and marks LIVE or DVR either by
 * swapping between two drawables or, with one drawable, by changing its tint. The public
 * constructor chosen fixes which mode applies through separateDrawables.
 */
package ag.sportradar.avvplayer.player.controls.ui

import ag.sportradar.avvplayer.player.skin.AVVColor
import ag.sportradar.avvplayer.player.skin.Skin

import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes

internal class LiveIndicatorButtonImageView : LiveIndicatorButton<ImageView> {

    @DrawableRes
    private var defaultDrawable: Int = 0

    @DrawableRes
    private var liveDrawable: Int = 0

    @DrawableRes
    private var dvrDrawable: Int = 0
    /**
     * True only when built with separate live and DVR drawables.
     */
    private var separateDrawables: Boolean = false

    /**
     * Runs before either public constructor's body, so the drawable fields and separateDrawables
     * still hold their initial values here; each public constructor sets the shown image again
     * afterwards.
     */
    private constructor(
        liveIndicatorButton: ImageView,
        skin: Skin?
    ) : super(liveIndicatorButton, skin) {

        liveIndicatorButton.setOnClickListener {
            listener?.onLiveIndicatorClick(liveIndicatorButton)
        }

        if (skin != null) {
            liveIndicatorButton.setColorFilter(skin.colors.iconButtonPrimary.graphicalColor)
        }

        if (!separateDrawables) {
            liveIndicatorButton.setImageResource(defaultDrawable)
        } else {
            liveIndicatorButton.setImageResource(liveDrawable)
        }
    }

    constructor(
        liveIndicatorButton: ImageView,
        @DrawableRes drawable: Int,
        skin: Skin?
    ) : this(liveIndicatorButton, skin) {
        separateDrawables = false
        this.defaultDrawable = drawable
        liveIndicatorButton.setImageResource(drawable)
    }

    constructor(
        liveIndicatorButton: ImageView,
        @DrawableRes liveDrawable: Int,
        @DrawableRes dvrDrawable: Int,
        skin: Skin?
    ) : this(liveIndicatorButton, skin) {
        this.separateDrawables = true
        this.dvrDrawable = dvrDrawable
        this.liveDrawable = liveDrawable
        liveIndicatorButton.setImageResource(liveDrawable)
    }

    override fun onStateDisabled() {
        // Only writes visibility when it differs from the current value.
        if (view.visibility != View.GONE) {
            view.visibility = View.GONE
        }
    }

    override fun onStateEnabled() {
        if (view.visibility != View.VISIBLE) {
            view.visibility = View.VISIBLE
        }
    }

    override fun onStateLive() {
        if (separateDrawables) {
            view.setImageResource(liveDrawable)
        } else {
            // Single-drawable mode: LIVE uses the skin slider colour and, with no skin, keeps
            // whatever tint the view has; DVR always tints grey.
            skin?.colors?.also {
                view.setColorFilter(it.slider.graphicalColor)
            }
        }
    }

    override fun onStateDVR() {
        if (separateDrawables) {
            view.setImageResource(dvrDrawable)
        } else {
            view.setColorFilter(AVVColor.GREY.graphicalColor)
        }
    }
}
