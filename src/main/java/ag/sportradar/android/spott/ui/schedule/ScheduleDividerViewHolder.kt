/*
 * Supplies a RecyclerView row built from the schedule divider layout; binding a divider row
 * changes nothing in the inflated view.
 */
package ag.sportradar.android.spott.ui.schedule

import ag.sportradar.android.spott.R
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class ScheduleDividerViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.schedule_divider, parent, false)
) {
    fun bind(divider: ScheduleAdapter.Divider) {
    }
}
