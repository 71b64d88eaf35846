/*
 * Shows a list of mixed row types, where each view model names its own layout and binds its own
 * row view.
 */
package ag.sportradar.android.spott.ui.notifications

import ag.sportradar.android.spott.ui.notifications.model.NotificationsBaseViewModel

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

class NotificationsAdapter : RecyclerView.Adapter<NotificationsViewHolder>() {

    /**
     * Each assignment replaces the whole list and redraws every row, with no per-item change
     * tracking.
     */
    var viewModels: List<NotificationsBaseViewModel> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationsViewHolder {
        return NotificationsViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: NotificationsViewHolder, position: Int) {
        viewModels[position].bind(holder.itemView)
    }

    override fun getItemCount(): Int {
        return viewModels.size
    }

    override fun getItemViewType(position: Int): Int {
        // The layout resource id doubles as the view type, so onCreateViewHolder receives it and
        // inflates that layout.
        return viewModels[position].layout
    }
}
