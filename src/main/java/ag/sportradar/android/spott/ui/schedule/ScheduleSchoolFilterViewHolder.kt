/*
 * A schedule list row that lets the user pick one school from a popup list or clear the pick, and
 * tells a ScheduleFilterChangeListener about each change. init wires the clicks and builds the
 * popup once. bind, which must run before any click because listener is lateinit, sets the
 * listener, the current choice and the popup entries from the row data. updateViews then redraws
 * the icon and label from selected.
 */
package ag.sportradar.android.spott.ui.schedule

import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.getApp
import ag.sportradar.android.spott.api.model.ClientMetaData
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

class ScheduleSchoolFilterViewHolder(parent: ViewGroup)
    : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(
        parent.context.getApp().scheduleUiDelegate.schoolFilterLayoutId(),
        parent,
        false
    )
) {

    private lateinit var listener: ScheduleFilterChangeListener
    /**
     * The current choice; null means no school is chosen and drives both the icon and the label.
     */
    private var selected: ClientMetaData? = null

    private lateinit var popup: ListPopupWindow

    init {

        // The same icon opens the list while nothing is chosen and clears the choice once one is.
        itemView.findViewById<ImageView>(R.id.schoolFilterReset).setOnClickListener {
            when (selected) {
                null -> {
                    popup.show()
                }
                else -> {
                    selected = null

                    // -1 tells the listener that no school is chosen.
                    listener.onSchoolFilterChange(-1)
                    updateViews()
                }
            }
        }

        itemView.findViewById<LinearLayout>(R.id.schoolFilterContainer).setOnClickListener {
            popup.show()
        }

        // Built after the click handlers above, which is fine because they only read popup when
        // clicked.
        popup = ListPopupWindow(itemView.context).apply {
            isModal = true
            anchorView = itemView.findViewById<LinearLayout>(R.id.schoolFilterContainer)
            setBackgroundDrawable(ColorDrawable(Color.WHITE))
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
            verticalOffset = itemView.findViewById<LinearLayout>(R.id.schoolFilterContainer).measuredHeight
        }
    }

    fun bind(filter: ScheduleAdapter.SchoolFilter) {
        this.listener = filter.listener
        // Stays null when no item has the selected id.
        this.selected = filter.data.find { clientMetaData -> clientMetaData.id == filter.selectedId }

        // Items with no name are dropped, so popup positions index clientList, not filter.data.
        val clientList = filter.data.filter { clientMetaData -> clientMetaData.name != null }
        val schoolItems = clientList.map { clientMetaData -> clientMetaData.name }

        popup.setAdapter(
            ArrayAdapter(itemView.context, R.layout.module_content_box_filter_drop_down_item, R.id.dropDownItemText, schoolItems)
        )

        // Replaced on each bind, so a reused holder reports picks from its newest data only.
        popup.setOnItemClickListener { _, _, position, _ ->
            selected = clientList[position]

            listener.onSchoolFilterChange(selected?.id ?: -1)

            popup.dismiss()
            updateViews()
        }

        updateViews()
    }

    private fun updateViews() {
        itemView.findViewById<ImageView>(R.id.schoolFilterReset).setImageResource(
            when (selected) {
                null -> R.drawable.ic_baseline_keyboard_arrow_down_24
                else -> R.drawable.ic_baseline_close_24
            }
        )

        itemView.findViewById<TextView>(R.id.schoolFilterSelected).text = selected?.name
            ?: "SELECT SCHOOL"
    }
}
