/*
 * Defines what a video tile view offers the view holder: optional image, overlay, badge container,
 * title and description views, a flag that gates the live overlay, and a bind hook for
 * view-specific extras.
 */
package ag.sportradar.android.spott.ui.module.item.video

import ag.sportradar.android.spott.api.model.Video
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

abstract class ModuleVideosItemView @JvmOverloads constructor(context: Context, attributes: AttributeSet? = null, style: Int = 0) :
    FrameLayout(context, attributes, style) {

    abstract fun image(): ImageView?
    abstract fun liveOverlay(): View?
    abstract fun badges(): FrameLayout?
    abstract fun title(): TextView?
    abstract fun description(): TextView?

    open var showLiveOverlay = true

    abstract fun bind(video: Video)

}
