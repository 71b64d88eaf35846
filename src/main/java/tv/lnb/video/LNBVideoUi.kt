/*
 * Configures the shared video module: items use the default layout choice, descriptions are shown,
 * and no badges are added.
 */
package tv.lnb.video

import ag.sportradar.android.spott.api.model.Video
import ag.sportradar.android.spott.ui.module.item.video.ModuleVideosItemView
import ag.sportradar.android.spott.ui.module.item.video.ModuleVideosUiDelegate

import android.content.Context
import android.widget.FrameLayout

class LNBVideoUi : ModuleVideosUiDelegate() {

    override fun createItem(context: Context, horizontal: Boolean): ModuleVideosItemView = LNBVideoItemView(context, horizontal)

    override fun showDescription(): Boolean = true

    /**
     * Joins the non-null category names, so two names give "A | B", one gives just that name, and
     * none gives an empty string.
     */
    override fun getCategoryString(video: Video): String = listOfNotNull(video.event?.category1?.name, video.event?.category2?.name).joinToString(" | ")

    override fun createItemBadges(container: FrameLayout, horizontal: Boolean, video: Video) {
    }
}
