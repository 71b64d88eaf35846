/*
 * Supplies the cards inside a mixed content row. Each item's class is mapped to a MixedList.Type
 * id, which becomes its view type. When a holder is needed, that id is mapped back to a holder
 * class and built by reflection. Binding goes through the holder's tryBind. moduleType is read
 * only when holders are created, so callers set it before assigning items.
 */
package ag.sportradar.android.spott.ui.module.item.mixed

import ag.sportradar.android.spott.api.model.MixedList
import ag.sportradar.android.spott.app
import ag.sportradar.android.spott.ui.module.item.ModuleType

import android.view.ViewGroup
import android.widget.Space

import androidx.recyclerview.widget.RecyclerView

class ModuleMixedAdapter(private val horizontal: Boolean = true) : RecyclerView.Adapter<ModuleMixedItemViewHolder<out MixedList.Item>>() {

    var moduleType: ModuleType? = null
    var items: List<MixedList.Item> = emptyList()
        set(value) {
            field = value
            // This is a full refresh with no diffing, so every visible card is rebound on each
            // assignment.
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ModuleMixedItemViewHolder<out MixedList.Item> {

        if (moduleType == ModuleType.UpcomingLive) {
            val holder = parent.context.app.upcomingLiveUi.createItemViewHolder(parent, viewType, horizontal)
            // A null result falls through to the generic lookup by type id below.
            if (holder != null) return holder
        }

        // viewType is a Type id from getItemViewType. The holder class's constructor taking
        // (parent, horizontal) is called, which is not the primary one of every holder.
        val holder = MixedList.Type.values().firstOrNull { it.id == viewType }?.let {
            val vhClass = it.viewHolderClass
            // Only the first two-parameter constructor is tried. A null class or no such
            // constructor gives null here.
            vhClass?.constructors?.firstOrNull { c -> c.parameters.size == 2 }?.call(parent, horizontal)
        }

        if (holder != null) return holder
        // A blank Space stands in for any unknown view type, including -1 from getItemViewType, so
        // the item renders nothing.
        return emptyViewHolder(parent)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return MixedList.Type.values().firstOrNull {
            // The match is on the exact class, so a subclass of an itemClass matches no Type and
            // gets -1.
            item::class == it.itemClass
        }?.id ?: -1
    }

    override fun onBindViewHolder(holder: ModuleMixedItemViewHolder<out MixedList.Item>, position: Int) {
        holder.tryBind(items[position])
    }

    private fun emptyViewHolder(parent: ViewGroup): ModuleMixedItemViewHolder<MixedList.Item> = object : ModuleMixedItemViewHolder<MixedList.Item>(Space(parent.context)) {
        override fun bind(data: MixedList.Item) {
            /* Do nothing. */
        }
    }
}
