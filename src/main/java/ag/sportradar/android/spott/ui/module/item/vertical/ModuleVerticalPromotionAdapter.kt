/*
 * Supplies VerticalPromotion items to ModuleVerticalPromotionItemViewHolder and passes every bound
 * row the same aspect ratio.
 */
package ag.sportradar.android.spott.ui.module.item.vertical

import ag.sportradar.android.spott.api.model.VerticalPromotion
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class ModuleVerticalPromotionAdapter : RecyclerView.Adapter<ModuleVerticalPromotionItemViewHolder>() {

    /**
     * Changing this alone rebinds nothing. Assign it before items so that the refresh in the items
     * setter picks it up.
     */
    var ratio: ModuleVerticalPromotionItemRatio =
        ModuleVerticalPromotionItemRatio._3x4

    var items: List<VerticalPromotion> = emptyList()
        set(value) {
            field = value
            // Every assignment triggers a full refresh, even when the new list equals the old one.
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ModuleVerticalPromotionItemViewHolder {
        return ModuleVerticalPromotionItemViewHolder(parent)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(
        holder: ModuleVerticalPromotionItemViewHolder,
        position: Int
    ) {
        holder.bind(items[position], ratio)
    }
}
