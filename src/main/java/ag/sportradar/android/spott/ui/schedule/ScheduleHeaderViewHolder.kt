/*
 * Inflates the delegate's header layout and shows the header text in its date view. The indicator
 * is set INVISIBLE, so it still takes up its space in the layout.
 */
package ag.sportradar.android.spott.ui.schedule

import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.getApp
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class ScheduleHeaderViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(
        getApp(parent.context).scheduleUiDelegate.itemHeaderLayoutId(),
        parent,
        false
    )
) {
    fun bind(header: ScheduleAdapter.Header) {
        itemView.findViewById<TextView>(R.id.date).text = header.text
        itemView.findViewById<View>(R.id.indicator).visibility = View.INVISIBLE
    }
}
