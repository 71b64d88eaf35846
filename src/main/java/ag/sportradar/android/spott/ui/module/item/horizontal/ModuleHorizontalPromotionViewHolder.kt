/*
 * Renders a mixed-content module as a titled, horizontally swiped pager of promotion banners. The
 * constructor applies resource-driven title styling and attaches one shared adapter. Each `bind`
 * then swaps in the module's promotions and resets the title, description and indicator colour, so
 * the pager is reused across rebinds.
 */
package ag.sportradar.android.spott.ui.module.item.horizontal

import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.api.model.Module
import ag.sportradar.android.spott.api.model.VerticalPromotion
import ag.sportradar.android.spott.getApp
import ag.sportradar.android.spott.toColorIntOrNull
import ag.sportradar.android.spott.ui.module.item.ModuleViewHolder
import ag.sportradar.android.spott.util.OTTLog
import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2

class ModuleHorizontalPromotionViewHolder(parent: ViewGroup) :
    ModuleViewHolder<Module.MixedContent>(parent, R.layout.module_horizontal_promotion) {

    private val title by lazy { itemView.findViewById<TextView>(R.id.title) }

    private val description by lazy { itemView.findViewById<TextView>(R.id.description) }

    private val indicator by lazy { itemView.findViewById<View>(R.id.indicator) }

    private val indicator2 by lazy { itemView.findViewById<View>(R.id.indicator2) }

    private val indicators by lazy { itemView.findViewById<ConstraintLayout>(R.id.indicatorContainer) }

    private val viewPager: ViewPager2 by lazy { itemView.findViewById<ViewPager2>(R.id.viewPager) }

    /**
     * This is read once from resources and reused by every `bind` that hides the description.
     */
    private val indicatorsVisibility =
        parent.resources.getBoolean(R.bool.module_title_indicator_visible)

    private val adapter = ModuleHorizontalPromotionAdapter()

    init {
        val titleBold = parent.resources.getBoolean(R.bool.module_title_bold)
        val titleSize = parent.resources.getDimension(R.dimen.module_title_size)

        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize)
        title.typeface = if (titleBold) Typeface.DEFAULT_BOLD else Typeface.DEFAULT

        indicators.visibility = if (indicatorsVisibility) View.VISIBLE else View.GONE

        viewPager.adapter = adapter
    }

    override fun bind(module: Module.MixedContent) {
        OTTLog.d(
            "",
            "module with id ${module.id} of type ${module.type} binds to viewholder ${this::class.java.simpleName}"
        )

        title.text = module.title.get()
        // Any non-promotion entries in the module content are dropped, and the adapter's setter
        // refreshes the pager.
        adapter.items = module.content.filterIsInstance<VerticalPromotion>()

        val descriptionText = module.description?.get()
        // The description and the indicators are never shown together. With no description, the
        // indicators follow the resource flag. With a description such as "Top picks", it is shown
        // and the indicators are hidden even if the flag is true.
        if (descriptionText == null) {
            description.visibility = View.GONE
            indicators.visibility = if (indicatorsVisibility) View.VISIBLE else View.GONE
        } else {
            description.visibility = View.VISIBLE
            description.text = descriptionText
            indicators.visibility = View.GONE
        }

        // If styling is absent, or its primary colour is missing or cannot be parsed, both
        // indicators fall back to the resource colour.
        val styling = itemView.context.getApp().styling
        val color = styling?.primaryColor?.toColorIntOrNull()
            ?: ContextCompat.getColor(itemView.context, R.color.module_title_indicator)
        indicator.setBackgroundColor(color)
        indicator2.setBackgroundColor(color)
    }
}
