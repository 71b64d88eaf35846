/*
 * List adapter for product groups that builds a flat item list with a separator between
 * neighbouring groups and reports taps on groups through a subject. Setting either the groups or
 * the selected group id rebuilds that list and refreshes the whole view.
 */
package ag.sportradar.android.spott.ui.user.product.group

import ag.sportradar.android.spott.api.model.ProductGroup
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.subjects.PublishSubject

class ProductGroupsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items = mutableListOf<Any>()

    var selectedGroup: Int? = null
        set(value) {
            field = value
            createItems()
            notifyDataSetChanged()
        }

    var groups: List<ProductGroup> = emptyList()
        set(value) {
            field = value
            createItems()
            notifyDataSetChanged()
        }

    /**
     * Separators go only between groups: groups A, B, C give A, sep, B, sep, C, which is five
     * items, and an empty list gives none.
     */
    private fun createItems() {
        items.clear()
        groups.forEach { group ->
            if (items.isNotEmpty()) {
                items.add(Separator())
            }
            items.add(group)
        }
    }

    /**
     * Subscribers see only taps made after they subscribe.
     */
    val groupClickEvent = PublishSubject.create<ProductGroup>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> ProductGroupViewHolder(parent)
            else -> ProductGroupSeparatorViewHolder(parent)
        }
    }

    override fun getItemCount(): Int = items.size

    /**
     * Type 0 is a group row and 1 is a separator; onCreateViewHolder relies on this same mapping.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is ProductGroup -> 0
            else -> 1
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        if (holder is ProductGroupViewHolder && item is ProductGroup) {
            val id = item.id
            // A row is selected only when selectedGroup is set and equals the group's id, so a
            // null selection highlights nothing.
            holder.bind(item, selectedGroup?.let { groupId -> id == groupId } ?: false)
            holder.itemView.setOnClickListener {
                groupClickEvent.onNext(item)
            }
        }
    }

    private class Separator {

    }
}
