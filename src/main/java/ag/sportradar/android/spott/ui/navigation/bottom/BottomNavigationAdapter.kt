/*
 * RecyclerView adapter for the bottom bar that keeps at most maxItems entries, so seven items with
 * maxItems 5 keep the first five. Every setter calls notifyDataSetChanged, rebinding all rows. A
 * row is highlighted when selectedItem equals the item's id, not its position, so the default -1
 * highlights nothing unless an item has id -1.
 */
package ag.sportradar.android.spott.ui.navigation.bottom

import ag.sportradar.android.spott.api.model.NavItem
import ag.sportradar.android.spott.api.model.Styling
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class BottomNavigationAdapter(private val maxItems: Int) : RecyclerView.Adapter<BottomNavigationViewHolder>() {

    var navItems: List<NavItem> = listOf()
        set(value) {
            field = value.take(maxItems)
            notifyDataSetChanged()
        }

    var selectedItem: Int = -1
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var styling: Styling? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BottomNavigationViewHolder =
        BottomNavigationViewHolder(parent)

    override fun getItemCount(): Int = navItems.size

    override fun onBindViewHolder(holder: BottomNavigationViewHolder, position: Int) {
        navItems[position].let {
            holder.bind(it, selectedItem == it.id, styling)
        }
    }
}
