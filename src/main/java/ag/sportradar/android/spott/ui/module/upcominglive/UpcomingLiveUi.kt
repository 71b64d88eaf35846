/*
 * Supplies default hooks for a mixed-content module: the description is shown, no custom item view
 * holder is made, and bind only adjusts height. For the "Teaser Live Slider Overlay" layout the
 * list is set to three quarters of module_videos_height, so 400 px becomes 300 px. Other layouts
 * keep their height.
 */
package ag.sportradar.android.spott.ui.module.upcominglive

import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.api.model.MixedList
import ag.sportradar.android.spott.api.model.Module
import ag.sportradar.android.spott.ui.module.item.mixed.ModuleMixedItemViewHolder
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

open class UpcomingLiveUi {

    open fun showModuleDescription() = true

    open fun createItemViewHolder(
        parent: ViewGroup,
        viewType: Int,
        horizontal: Boolean
    ): ModuleMixedItemViewHolder<out MixedList.Item>? {
        return null
    }

    open fun bind(module: Module.MixedContent, recyclerView: RecyclerView, indicators: ConstraintLayout) {
        if (module.layout == "Teaser Live Slider Overlay") {
            val moduleHeight = recyclerView.context.resources.getDimensionPixelOffset(R.dimen.module_videos_height)
            recyclerView.layoutParams.height = (moduleHeight * 3f / 4f).toInt()
        }
    }
}
