/*
 * Base holder for mixed row items; tryBind takes any MixedList.Item and hands it to the subclass
 * as T.
 */
package ag.sportradar.android.spott.ui.module.item.mixed

import ag.sportradar.android.spott.api.model.MixedList

import android.view.View

import androidx.recyclerview.widget.RecyclerView

abstract class ModuleMixedItemViewHolder<T: MixedList.Item>(
    itemView: View
) : RecyclerView.ViewHolder(itemView) {

    fun tryBind(item: MixedList.Item) {
        try {
            // The unchecked cast means a wrong item type fails inside bind, where it is caught and
            // printed.
            bind(item as T)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    abstract fun bind(data: T)
}
