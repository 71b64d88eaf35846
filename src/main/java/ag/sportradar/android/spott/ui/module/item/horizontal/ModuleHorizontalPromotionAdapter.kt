/*
 * Shows a list of promotions in a RecyclerView-backed list, creating one item holder per row and
 * binding each row to the promotion at its position.
 */
package ag.sportradar.android.spott.ui.module.item.horizontal

import ag.sportradar.android.spott.api.model.VerticalPromotion
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class ModuleHorizontalPromotionAdapter : RecyclerView.Adapter<ModuleHorizontalPromotionItemViewHolder>() {

    var items: List<VerticalPromotion> = emptyList()
        set(value) {
            field = value
            // Every assignment redraws all rows, with no per-item diffing, even when the new list
            // equals the old one.
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ModuleHorizontalPromotionItemViewHolder {
        return ModuleHorizontalPromotionItemViewHolder(parent)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ModuleHorizontalPromotionItemViewHolder, position: Int) {
        holder.bind(items[position])
    }
}
