/*
 * Shows a module of videos as a titled row that scrolls horizontally. The module's title, optional
 * description and video list pass from bind through bindTitle and into one ModuleVideosBoxAdapter
 * kept per holder. bind also sets the row height from a dimension and shrinks it for one layout of
 * the UpcomingLive type. Title size, weight and indicator visibility come from resources, and the
 * indicator colour comes from the app styling.
 */
package ag.sportradar.android.spott.ui.module.item.video

import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.api.model.Module
import ag.sportradar.android.spott.getApp
import ag.sportradar.android.spott.toColorIntOrNull
import ag.sportradar.android.spott.ui.module.item.ModuleType
import ag.sportradar.android.spott.ui.module.item.ModuleViewHolder
import ag.sportradar.android.spott.util.OTTLog
import android.graphics.Typeface
import android.util.TypedValue
import android.view.ViewGroup
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ag.sportradar.android.spott.api.model.Video

class ModuleVideosBoxViewHolder(parent: ViewGroup) :
    ModuleViewHolder<Module.VideosContent>(
        parent, R.layout.module_videos_box
    ) {

    /**
     * Uses the default orientation, so tiles are horizontal; the same adapter is reused across
     * binds and only its list changes.
     */
    private val adapter = ModuleVideosBoxAdapter()

    private val title by lazy { itemView.findViewById<TextView>(R.id.title) }
    private val description by lazy { itemView.findViewById<TextView>(R.id.description) }
    private val indicator by lazy { itemView.findViewById<View>(R.id.indicator) }
    private val indicator2 by lazy { itemView.findViewById<View>(R.id.indicator2) }
    private val indicators by lazy { itemView.findViewById<ConstraintLayout>(R.id.indicatorContainer) }
    /**
     * These resource values are read on first use and then kept for the life of this holder.
     */
    private val titleStyle by lazy { parent.resources.getBoolean(R.bool.module_title_bold) }
    private val titleSize by lazy { parent.resources.getDimension(R.dimen.module_title_size) }
    private val indicatorsVisibility by lazy { parent.resources.getBoolean(R.bool.module_title_indicator_visible) }

    private val recyclerView by lazy { itemView.findViewById<RecyclerView>(R.id.recyclerView) }

    init {
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
    }

    override fun bind(module: Module.VideosContent) {

        OTTLog.d("", "module with id ${module.id} of type ${module.type} binds to viewholder ${this::class.java.simpleName}")

        // Only this exact layout name of the UpcomingLive type gets the shorter row; every other
        // module uses the full height.
        if(ModuleType.find(module.type) == ModuleType.UpcomingLive
            && module.layout == "Teaser Live Slider Overlay"){

            // For example, a 200px base height gives 200 * 0.75 = 150px, and toInt drops any
            // fraction.
            val ratio = 3.0f / 4.0f
            recyclerView.layoutParams.height = ((itemView.context.resources.getDimensionPixelOffset(R.dimen.module_videos_height) * ratio).toInt())

        } else {
            recyclerView.layoutParams.height = itemView.context.resources.getDimensionPixelOffset(R.dimen.module_videos_height)
        }

        // A null title becomes an empty string, and a null description hides the description view.
        bind(module.title.get() ?: "", module.description?.get(), module.content)
    }

    /**
     * Can also be called directly with plain strings, which leaves the row height as it was.
     */
    fun bind(title: String, description: String? = null, videos: List<Video>) {
        bindTitle(title, description)
        adapter.videos = videos
    }

    private fun bindTitle(titleText: String, descriptionText: String?) {
        title.text = titleText

        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize)
        title.typeface = if (titleStyle) Typeface.DEFAULT_BOLD else Typeface.DEFAULT

        // Description and indicators never show together: the indicators appear only without a
        // description, and only when the resource flag allows them.
        if (descriptionText == null) {
            description.visibility = View.GONE
            indicators.visibility = if (indicatorsVisibility) View.VISIBLE else View.GONE
        } else {
            description.visibility = View.VISIBLE
            description.text = descriptionText
            indicators.visibility = View.GONE
        }

        val styling = itemView.context.getApp().styling


        // Uses the styling's primary colour when it parses, otherwise the resource colour, for
        // both indicator views.
        val titleColor = (styling?.primaryColor?.toColorIntOrNull() ?: ContextCompat.getColor(itemView.context, R.color.module_title_indicator))
        indicator.setBackgroundColor(titleColor)
        indicator2.setBackgroundColor(titleColor)

    }
}
