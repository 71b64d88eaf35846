/*
 * Row view holder for one product group, showing the group's title translated where possible and
 * coloured by selection state.
 */
package ag.sportradar.android.spott.ui.user.product.group

import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.api.model.ProductGroup
import ag.sportradar.android.spott.io.TranslationManager
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

class ProductGroupViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.ott_product_group, parent, false)
) {
    /**
     * The adapter calls this on every bind, so text and colour are both set each time and a
     * recycled row never keeps another row's selected colour.
     */
    fun bind(group: ProductGroup, selected: Boolean) {
        val color =
                if (selected) {
                    ContextCompat.getColor(itemView.context, R.color.products_group_text_selected)
                } else {
                    ContextCompat.getColor(itemView.context, R.color.products_group_text)
                }
        // The group title is used as a translation key; with no translations loaded or no match,
        // the raw title shows.
        itemView.findViewById<TextView>(R.id.title).text = TranslationManager.data?.get(group.title) ?: group.title
        itemView.findViewById<TextView>(R.id.title).setTextColor(color)
    }
}
