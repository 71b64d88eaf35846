/*
 * Binds a mixed-content module to a row with a title, an optional description, title indicators
 * and a horizontal list of items. The nested ModuleMixedAdapter and a horizontal
 * LinearLayoutManager are attached once, at construction. Each bind sets the title area first. It
 * then passes the module and views to the app's upcomingLiveUi and indicatorUi. Finally it gives
 * the adapter the module type, followed by the items, since the adapter reads the type when it
 * creates item holders.
 */
package ag.sportradar.android.spott.ui.module.item.mixed

import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.app
import ag.sportradar.android.spott.toColorIntOrNull
import ag.sportradar.android.spott.api.model.Module
import ag.sportradar.android.spott.ui.module.item.ModuleType
import ag.sportradar.android.spott.ui.module.item.ModuleViewHolder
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

class ModuleMixedViewHolder(parent: ViewGroup) : ModuleViewHolder<Module.MixedContent>(parent, R.layout.module_mixed) {

    private val title: TextView by lazy { itemView.findViewById<TextView>(R.id.title) }
    private val description: TextView by lazy { itemView.findViewById<TextView>(R.id.description) }
    private val indicator: View by lazy { itemView.findViewById<View>(R.id.indicator) }
    private val indicator2: View by lazy { itemView.findViewById<View>(R.id.indicator2) }
    private val indicators: ConstraintLayout by lazy { itemView.findViewById<ConstraintLayout>(R.id.indicatorContainer) }
    /**
     * These resource values are read lazily, once per holder, and reused on every bind.
     */
    private val titleStyle: Boolean by lazy { parent.resources.getBoolean(R.bool.module_title_bold)}
    private val titleSize: Float by lazy { parent.resources.getDimension(R.dimen.module_title_size)}
    private val indicatorsVisibility: Boolean by lazy { parent.resources.getBoolean(R.bool.module_title_indicator_visible)}
    private val recyclerView: RecyclerView by lazy { itemView.findViewById<RecyclerView>(R.id.recyclerView) }
    /**
     * One adapter per row holder, reused for every module bound to it. Its default horizontal =
     * true matches the horizontal layout manager set below.
     */
    private val adapter = ModuleMixedAdapter()

    init {
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
    }

    override fun bind(module: Module.MixedContent) {
        OTTLog.d("", "module with id ${module.id} of type ${module.type} binds to viewholder ${javaClass.simpleName}")
        // A null title shows as empty text. bindTitle runs before the app-level binders, which
        // receive the same views afterwards.
        bindTitle(module.title.get() ?: "", module.description?.get())

        if (ModuleType.find(module.type) == ModuleType.UpcomingLive) {
            itemView.context.app.upcomingLiveUi.bind(module, recyclerView, indicators)
        }

        itemView.context.app.indicatorUi.bind(module, indicator, indicator2)

        // Set before items, because assigning items triggers notifyDataSetChanged and the adapter
        // reads moduleType only while creating holders.
        adapter.moduleType = ModuleType.find(module.type)
        adapter.items = module.content
    }

    private fun bindTitle(titleText: String, descriptionText: String?) {
        title.text = titleText
        // getDimension returns pixels, which is why COMPLEX_UNIT_PX is used rather than sp.
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize)
        title.typeface = if (titleStyle) Typeface.DEFAULT_BOLD else Typeface.DEFAULT

        val app = itemView.context.app

        // The description and indicator container are exclusive. Without a description, the
        // indicators show only if the resource flag is true; with a description, they are hidden.
        if (descriptionText == null) {
            description.visibility = View.GONE
            indicators.visibility = if(indicatorsVisibility) View.VISIBLE else View.GONE

        } else {
            description.visibility = View.VISIBLE
            description.text = descriptionText
            indicators.visibility = View.GONE
        }

        // The styling's primary colour is used when it converts to a non-null colour int.
        // Otherwise the module_title_indicator resource colour applies. Both indicators get the
        // same colour.
        val color = app.styling?.primaryColor?.toColorIntOrNull()
            ?: ContextCompat.getColor(itemView.context, R.color.module_title_indicator)

        indicator.setBackgroundColor(color)
        indicator2.setBackgroundColor(color)
    }
}
