/*
 * Lets a subclass choose the teaser layout, category visibility, item view and per-video badges;
 * by default it uses the box layout and hides categories.
 */
package ag.sportradar.android.spott.ui.module.item.teaser

import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.api.model.Video

import android.content.Context
import android.view.ViewGroup

import androidx.annotation.LayoutRes

abstract class ModuleTeaserUiDelegate {

    @LayoutRes open fun getLayoutRes() = R.layout.module_teaser_box

    open fun showCategory() = false

    abstract fun createItem(context: Context): ModuleTeaserItemView

    abstract fun createItemBadges(container: ViewGroup, video: Video)
}
