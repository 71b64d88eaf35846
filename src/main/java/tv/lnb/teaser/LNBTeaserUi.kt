/*
 * Plugs the custom teaser card into the shared teaser module delegate, turns category display on,
 * and adds no item badges for any video.
 */
package tv.lnb.teaser

import ag.sportradar.android.spott.api.model.Video
import ag.sportradar.android.spott.ui.module.item.teaser.ModuleTeaserItemView
import ag.sportradar.android.spott.ui.module.item.teaser.ModuleTeaserUiDelegate

import android.content.Context
import android.view.ViewGroup

class LNBTeaserUi : ModuleTeaserUiDelegate() {
    override fun createItem(context: Context): ModuleTeaserItemView = LNBTeaserItemView(context)

    override fun showCategory(): Boolean = true

    override fun createItemBadges(container: ViewGroup, video: Video) {

    }


}
