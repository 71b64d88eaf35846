/*
 * Defines a list that can hold entries of several content kinds. It also defines a table that ties
 * each kind's numeric id and string key to its model class and to the view holder that draws it.
 */
package ag.sportradar.android.spott.api.model

import ag.sportradar.android.spott.ui.module.item.channel.ModuleChannelItemViewHolder
import ag.sportradar.android.spott.ui.module.item.collection.ModuleCollectionItemViewHolder
import ag.sportradar.android.spott.ui.module.item.mixed.ModuleMixedItemViewHolder
import ag.sportradar.android.spott.ui.module.item.vertical.ModuleVerticalPromotionItemViewHolder
import ag.sportradar.android.spott.ui.module.item.video.ModuleVideosBoxItemViewHolder
import kotlin.reflect.KClass

class MixedList : ArrayList<MixedList.Item>() {

    /**
     * This is a marker only, with no members, so any model class can be stored in the list by
     * implementing it.
     */
    interface Item

    /**
     * Collection and Promo both use VerticalPromotion as their item class, so the item class alone
     * cannot pick a row. Their id or key is what tells them apart and chooses the view holder.
     */
    enum class Type(val id: Int, val key: String, val itemClass: KClass<out Item>, val viewHolderClass: KClass<out ModuleMixedItemViewHolder<out Item>>) {
        Video(0, "content", ag.sportradar.android.spott.api.model.Video::class, ModuleVideosBoxItemViewHolder::class),
        Channel(1, "channel", ag.sportradar.android.spott.api.model.Channel::class, ModuleChannelItemViewHolder::class),
        Collection(2, "collection", VerticalPromotion::class, ModuleCollectionItemViewHolder::class),
        Promo(3, "promo", VerticalPromotion::class, ModuleVerticalPromotionItemViewHolder::class)
    }
}
