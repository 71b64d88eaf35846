/*
 * Default tile view that inflates its layout into itself and finds each part by id.
 */
package ag.sportradar.android.spott.ui.module.item.video

import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.api.model.Video
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

/**
 * View layer for default Spott Module videos item view.
 */
open class OTTModuleVideosItemView(context: Context, horizontal: Boolean, layoutId: Int? = null) :
    ModuleVideosItemView(context) {

    init {
        // An explicit layoutId wins; otherwise the horizontal or vertical default layout is
        // chosen.
        inflate(context, layoutId ?: if (horizontal) R.layout.module_videos_box_item else R.layout.module_videos_box_item_vertical, this)
    }

    /**
     * Each accessor searches the view tree again on every call instead of caching the view.
     */
    override fun image(): ImageView? = findViewById(R.id.image)

    override fun liveOverlay(): View? = findViewById(R.id.liveOverlay)

    override fun badges(): FrameLayout = findViewById(R.id.badges)

    override fun title(): TextView? = findViewById(R.id.title)

    override fun description(): TextView? = findViewById(R.id.description)

    /**
     * Adds no binding of its own; subclasses can override it to fill extra views.
     */
    override fun bind(video: Video) {}
}
