/*
 * A schedule list row for choosing one sport category from a popup or clearing it, with each
 * change sent to a ScheduleFilterChangeListener. init sets up the click handlers and the popup a
 * single time. bind must come before any click, since it sets the lateinit listener, and it also
 * loads the current choice and the popup entries. updateViews redraws the icon and label from the
 * selected field.
 */
package ag.sportradar.android.spott.ui.schedule

import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.getApp
import ag.sportradar.android.spott.api.model.CatalogueCategory
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.ListPopupWindow
import androidx.recyclerview.widget.RecyclerView

class ScheduleSportFilterViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(
        parent.context.getApp().scheduleUiDelegate.sportFilterLayoutId(),
        parent,
        false
    )
) {

    private lateinit var listener: ScheduleFilterChangeListener
    /**
     * Null while no sport is chosen; updateViews and the reset icon's click both branch on it.
     */
    private var selected: CatalogueCategory? = null

    private lateinit var popup: ListPopupWindow

    init {

        // Opens the list when empty, otherwise clears the choice and reports -1 as "no sport".
        itemView.findViewById<ImageView>(R.id.sportFilterReset).setOnClickListener {
            when (selected) {
                null -> {
                    popup.show()
                }
                else -> {
                    selected = null

                    listener.onSportFilterChange(-1)
                    updateViews()
                }
            }
        }

        itemView.findViewById<LinearLayout>(R.id.sportFilterContainer).setOnClickListener {
            popup.show()
        }

        popup = ListPopupWindow(itemView.context).apply {
            isModal = true
            anchorView = itemView.findViewById<LinearLayout>(R.id.sportFilterContainer)
            setBackgroundDrawable(ColorDrawable(Color.WHITE))
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
            verticalOffset = itemView.findViewById<LinearLayout>(R.id.sportFilterContainer).measuredHeight
        }
    }

    fun bind(filter: ScheduleAdapter.SportFilter) {
        this.listener = filter.listener
        // No match for selectedId leaves this null, showing the prompt text.
        this.selected = filter.data.find { catalogueCategory -> catalogueCategory.id == filter.selectedId }

        // Entries without a title are left out, so a popup position is an index into categoryList
        // rather than filter.data.
        val categoryList = filter.data.filter { catalogueCategory -> catalogueCategory.title != null }
        val sportItems = categoryList.map { catalogueCategory ->  catalogueCategory.title }

        popup.setAdapter(
            ArrayAdapter(itemView.context, R.layout.module_content_box_filter_drop_down_item, R.id.dropDownItemText, sportItems)
        )

        // Set again on each bind, so after reuse only the latest category list is used.
        popup.setOnItemClickListener { _, _, position, _ ->
            selected = categoryList[position]

            listener.onSportFilterChange(selected?.id ?: -1)

            popup.dismiss()
            updateViews()
        }

        updateViews()
    }

    /**
     * Close icon and category title when a sport is chosen; arrow icon and the prompt text
     * otherwise.
     */
    private fun updateViews() {
        itemView.findViewById<ImageView>(R.id.sportFilterReset).setImageResource(
            when (selected) {
                null -> R.drawable.ic_baseline_keyboard_arrow_down_24
                else -> R.drawable.ic_baseline_close_24
            }
        )

        itemView.findViewById<TextView>(R.id.sportFilterSelected).text = selected?.title
            ?: "SELECT SPORT"
    }
}
