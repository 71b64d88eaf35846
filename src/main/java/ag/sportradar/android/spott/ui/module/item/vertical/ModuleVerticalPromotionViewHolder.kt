/*
 * Binds a mixed-content module as a titled horizontal strip of promotion tiles. The init block
 * applies fixed title styling and wires the adapter once. Each bind then picks an image ratio and
 * a list height from the module's layout string, hands the VerticalPromotion entries to the
 * adapter, and shows either the description or the title indicators. Indicator colors come from
 * the app styling when it parses, otherwise from a resource.
 */
package ag.sportradar.android.spott.ui.module.item.vertical

import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.api.model.Module
import ag.sportradar.android.spott.api.model.VerticalPromotion
import ag.sportradar.android.spott.getApp
import ag.sportradar.android.spott.toColorIntOrNull
import ag.sportradar.android.spott.toPx
import ag.sportradar.android.spott.ui.module.item.ModuleViewHolder
import ag.sportradar.android.spott.ui.module.item.vertical.ModuleVerticalPromotionItemRatio._16x9
import ag.sportradar.android.spott.ui.module.item.vertical.ModuleVerticalPromotionItemRatio._1x1
import ag.sportradar.android.spott.ui.module.item.vertical.ModuleVerticalPromotionItemRatio._1x2
import ag.sportradar.android.spott.ui.module.item.vertical.ModuleVerticalPromotionItemRatio._3x4
import ag.sportradar.android.spott.util.OTTLog
import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class ModuleVerticalPromotionViewHolder(
    parent: ViewGroup
) : ModuleViewHolder<Module.MixedContent>(parent, R.layout.module_vertical_promotion) {

    private val title: TextView by lazy { itemView.findViewById(R.id.title) }
    private val description: TextView by lazy { itemView.findViewById(R.id.description) }
    private val indicator: View by lazy { itemView.findViewById(R.id.indicator) }
    private val indicator2: View by lazy { itemView.findViewById(R.id.indicator2) }
    private val indicators: ConstraintLayout by lazy { itemView.findViewById(R.id.indicatorContainer) }
    private val recyclerView: RecyclerView by lazy { itemView.findViewById(R.id.recyclerView) }

    /**
     * The configured default for the indicator row. bind restores it whenever a module has no
     * description.
     */
    private val indicatorsVisibility =
        parent.resources.getBoolean(R.bool.module_title_indicator_visible)

    private val adapter = ModuleVerticalPromotionAdapter()

    init {
        val titleBold = parent.resources.getBoolean(R.bool.module_title_bold)
        val titleTextSize = parent.resources.getDimension(R.dimen.module_title_size)

        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize)
        title.typeface = when (titleBold) {
            true -> Typeface.DEFAULT_BOLD
            false -> Typeface.DEFAULT
        }

        indicators.visibility = when (indicatorsVisibility) {
            true -> View.VISIBLE
            false -> View.GONE
        }

        recyclerView.adapter = adapter
        recyclerView.layoutManager =
            LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
    }

    override fun bind(module: Module.MixedContent) {
        OTTLog.d(
            "",
            "module with id ${module.id} of type ${module.type} binds to viewholder ${javaClass.simpleName}"
        )
        itemView.context.getApp().indicatorUi.bind(module, indicator, indicator2)
        title.text = module.title.get()

        // Only exact layout names match. Null or unknown layouts fall back to _3x4, and the two
        // "Extended Text Below" variants map to 16:9 and 1:1.
        val ratio = when (module.layout) {
            "Vertical Promotion Element 3x4" -> _3x4
            "Vertical Promotion Element 1x1" -> _1x1
            "Vertical Promotion Element 1x2" -> _1x2
            "Vertical Promotion Extended Text Below" -> _16x9
            "Vertical Promotion Extended Text Below Square" -> _1x1
            else -> _3x4
        }

        // Set before items so that the items setter's full refresh rebinds every tile with this
        // ratio.
        adapter.ratio = ratio

        // Text Below layouts and square tiles get 200, all others 400, both converted with toPx.
        // For example, "Vertical Promotion Element 1x2" gives 400, and a null layout also gives
        // 400 because the contains result is compared with true.
        val layoutHeight = when {
            module.layout?.contains(
                other = "Text Below",
                ignoreCase = true
            ) == true -> 200.toPx()
            ratio == _1x1 -> 200.toPx()
            else -> 400.toPx()
        }

        // Changes the existing layout params in place. The height is recomputed on every bind
        // because holders are recycled across modules.
        recyclerView.layoutParams.height = layoutHeight

        // Entries of other types in content are dropped, so a module with no VerticalPromotion
        // entries shows an empty strip.
        adapter.items = module.content.filterIsInstance<VerticalPromotion>()

        // A present description replaces the indicator row. Otherwise both are reset, because a
        // recycled holder may still show a previous module's state.
        module.description?.get()?.let { descriptionText ->
            description.visibility = View.VISIBLE
            description.text = descriptionText
            indicators.visibility = View.GONE
        } ?: run {
            description.visibility = View.GONE
            indicators.visibility = when (indicatorsVisibility) {
                true -> View.VISIBLE
                false -> View.GONE
            }
        }

        // Falls back to the resource color when styling or primaryColor is missing or the string
        // does not parse.
        val indicatorColor = itemView.context.getApp().styling?.primaryColor?.toColorIntOrNull()
            ?: ContextCompat.getColor(itemView.context, R.color.module_title_indicator)

        indicator.setBackgroundColor(indicatorColor)
        indicator2.setBackgroundColor(indicatorColor)
    }
}
