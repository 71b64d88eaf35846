/*
 * Base view for one teaser entry. The view holder reaches every child view through these accessors
 * and skips any that return null. Only image is required, since the holder always loads or clears
 * it. The three empty open hooks are called last by the holder's matching bind methods.
 * @JvmOverloads supplies the constructors used for inflation.
 */
package ag.sportradar.android.spott.ui.module.item.teaser

import ag.sportradar.android.spott.api.model.Channel
import ag.sportradar.android.spott.api.model.VerticalPromotion
import ag.sportradar.android.spott.api.model.Video

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

abstract class ModuleTeaserItemView @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : FrameLayout(context, attrs, defStyleAttr) {

    abstract fun image(): ImageView

    abstract fun title(): TextView?

    abstract fun description(): TextView?

    abstract fun category(): TextView?

    abstract fun badgeLive(): View?

    abstract fun gradient(): View?

    abstract fun badgesContainer(): ViewGroup?

    open fun bindVideo(video: Video) {}

    // Called only after the holder has filled the channel texts, image and live badge.
    open fun bindChannel(channel: Channel) {}

    open fun bindCollection(collection: VerticalPromotion) {}
}
