/*
 * Lets the app choose how video tiles are built and decorated: the view holder asks it for the
 * tile view, the badges and whether descriptions are shown. The three-argument createItem defaults
 * to OTTModuleVideosItemView with an explicit layout.
 */
package ag.sportradar.android.spott.ui.module.item.video

import ag.sportradar.android.spott.api.model.Video
import android.content.Context
import android.widget.FrameLayout

abstract class ModuleVideosUiDelegate {

    open fun createItem(context: Context, horizontal: Boolean, layoutId: Int): ModuleVideosItemView = OTTModuleVideosItemView(context, horizontal, layoutId)

    abstract fun createItem(context: Context, horizontal: Boolean): ModuleVideosItemView
    abstract fun createItemBadges(container: FrameLayout, horizontal: Boolean, video: Video)
    abstract fun showDescription(): Boolean

    /**
     * A missing event or category name is left out of the text.
     */
    open fun getCategoryString(video: Video): String =
        listOfNotNull(video.event?.category1?.name, video.event?.category2?.name, video.event?.category3?.name).joinToString(" | ")
}
