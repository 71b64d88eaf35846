/*
 * Maps each kind of page module to a numeric id, a string key, the Module subclass that carries
 * its data and the view holder class that renders it. Callers resolve a type from either the id or
 * the key through the companion's find functions and then read the two classes from the entry.
 * Several entries share Module.MixedContent and ModuleMixedViewHolder, so moduleClass or
 * viewHolderClass alone does not identify an entry. Only the id and the key are unique per entry.
 */
package ag.sportradar.android.spott.ui.module.item

import ag.sportradar.android.spott.api.model.Module
import ag.sportradar.android.spott.ui.module.item.contentbox.ModuleContentBoxViewHolder
import ag.sportradar.android.spott.ui.module.item.contentbox.grid.ModuleGridFooterViewHolder
import ag.sportradar.android.spott.ui.module.item.contentbox.grid.ModuleGridHeaderViewHolder
import ag.sportradar.android.spott.ui.module.item.contentbox.grid.ModuleGridItemViewHolder
import ag.sportradar.android.spott.ui.module.item.horizontal.ModuleHorizontalPromotionViewHolder
import ag.sportradar.android.spott.ui.module.item.mixed.ModuleMixedViewHolder
import ag.sportradar.android.spott.ui.module.item.singlepromotion.ModuleSinglePromotionViewHolder
import ag.sportradar.android.spott.ui.module.item.teaser.ModuleTeaserBoxViewHolder
import ag.sportradar.android.spott.ui.module.item.text.ModuleTextViewHolder
import ag.sportradar.android.spott.ui.module.item.vertical.ModuleVerticalPromotionViewHolder
import kotlin.reflect.KClass

/**
 * viewHolderClass is nullable, and LandingPage is the one entry that sets it to null, so any code
 * that builds a holder from an entry has to handle that case.
 */
enum class ModuleType(
    val id: Int,
    val key: String,
    val moduleClass: KClass<out Module>,
    val viewHolderClass: KClass<out ModuleViewHolder<out Module>>?
) {

    Teaser(
        id = 0,
        key = "teaser",
        moduleClass = Module.TeaserContent::class,
        viewHolderClass = ModuleTeaserBoxViewHolder::class
    ),
    /**
     * The key of this entry is "horizontal-box", not a form of its name, so a key lookup for this
     * type has to use that string.
     */
    VideoLane(
        id = 1,
        key = "horizontal-box",
        moduleClass = Module.MixedContent::class,
        viewHolderClass = ModuleMixedViewHolder::class
    ),
    UpcomingLive(
        id = 2,
        key = "upcoming-live",
        moduleClass = Module.MixedContent::class,
        viewHolderClass = ModuleMixedViewHolder::class
    ),
    TextBlock(
        id = 3,
        key = "text-block",
        moduleClass = Module.TextBlockContent::class,
        viewHolderClass = ModuleTextViewHolder::class
    ),
    VerticalPromotion(
        id = 4,
        key = "vertical-promotion",
        moduleClass = Module.MixedContent::class,
        viewHolderClass = ModuleVerticalPromotionViewHolder::class
    ),
    HorizontalPromotion(
        id = 5,
        key = "horizontal-promotion",
        moduleClass = Module.MixedContent::class,
        viewHolderClass = ModuleHorizontalPromotionViewHolder::class
    ),
    ContentBox(
        id = 6,
        key = "content-box",
        moduleClass = Module.ContentBoxContent::class,
        viewHolderClass = ModuleContentBoxViewHolder::class
    ),
    SinglePromotion(
        id = 7,
        key = "single-promotion",
        moduleClass = Module.SinglePromotion::class,
        viewHolderClass = ModuleSinglePromotionViewHolder::class
    ),
    GridItem(
        id = 8,
        key = "grid-item",
        moduleClass = Module.GridItem::class,
        viewHolderClass = ModuleGridItemViewHolder::class
    ),
    LandingPage(
        id = 9,
        key = "landing-page",
        moduleClass = Module.LandingPageContent::class,
        viewHolderClass = null
    ),
    GridHeader(
        id = 10,
        key = "grid-header",
        moduleClass = Module.GridHeader::class,
        viewHolderClass = ModuleGridHeaderViewHolder::class
    ),
    GridFooter(
        id = 11,
        key = "grid-footer",
        moduleClass = Module.GridFooter::class,
        viewHolderClass = ModuleGridFooterViewHolder::class
    );

    companion object {

        /**
         * Linear scan over values(), which builds a new array on each call. The ids run from 0 to
         * 11 without repeats, so at most one entry matches, and an id such as 12 or -1 returns
         * null.
         */
        fun find(id: Int): ModuleType? {
            for (value in values()) {
                if (value.id == id) return value
            }

            return null
        }

        /**
         * The comparison ignores case, so "Grid-Item" resolves to GridItem. An unknown key returns
         * null.
         */
        fun find(key: String): ModuleType? {
            for (value in values()) {
                if (value.key.equals(key, true)) return value
            }

            return null
        }
    }
}
