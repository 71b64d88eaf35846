/*
 * Feeds a list of MixedList items to a RecyclerView, creating each cell through the UI delegate
 * and binding the item at its position. Assigning data replaces the whole list and redraws every
 * row through notifyDataSetChanged.
 */
package ag.sportradar.android.spott.ui.module.item.teaser

import ag.sportradar.android.spott.api.model.MixedList
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.recyclerview.widget.RecyclerView

class ModuleTeaserBoxAdapter(
    private val uiDelegate: ModuleTeaserUiDelegate
) : RecyclerView.Adapter<ModuleTeaserBoxItemViewHolder>() {

    var data: List<MixedList.Item> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ModuleTeaserBoxItemViewHolder {
        val cell = uiDelegate.createItem(parent.context)
        // Each cell fills its parent in both directions, replacing any layout params the delegate
        // set.
        cell.layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT)
        return ModuleTeaserBoxItemViewHolder(cell)
    }

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: ModuleTeaserBoxItemViewHolder, position: Int) {
        holder.bind(data[position])
    }

}
