/*
 * Inflates the given layout using the parent's layout params, leaving attachment to RecyclerView.
 */
package ag.sportradar.android.spott.ui.notifications

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

class NotificationsViewHolder(parent: ViewGroup, layout: Int) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(layout, parent, false)
)
