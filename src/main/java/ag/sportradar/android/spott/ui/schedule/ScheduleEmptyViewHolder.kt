/*
 * Shows a schedule row holding a single message: each holder inflates its layout once, and bind
 * copies the Empty row's text into the text view.
 */
package ag.sportradar.android.spott.ui.schedule

import ag.sportradar.android.spott.R
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class ScheduleEmptyViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.scheduel_empty, parent, false)
) {
    fun bind(empty: ScheduleAdapter.Empty) {
        itemView.findViewById<TextView>(R.id.text).text = empty.text
    }
}
