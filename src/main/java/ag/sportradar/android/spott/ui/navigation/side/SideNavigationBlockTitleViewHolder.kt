/*
 * Binds a side navigation section header. It sets the title from the block's translation and tints
 * both indicator views with the styling primary colour.
 */
package ag.sportradar.android.spott.ui.navigation.side

import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.api.model.Styling
import ag.sportradar.android.spott.toColorIntOrNull

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

class SideNavigationBlockTitleViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(
        parent.context
    ).inflate(R.layout.navigation_side_block_title, parent, false)!!
) {

    private val title: TextView by lazy { itemView.findViewById<TextView>(R.id.title) }
    private val indicator: View by lazy { itemView.findViewById<View>(R.id.indicator) }
    private val indicator2: View by lazy { itemView.findViewById<View>(R.id.indicator2) }

    fun bind(block: SideNavigationAdapter.Block, styling: Styling?) {
        title.text = block.title.get()
        val primaryColor = styling?.primaryColor?.toColorIntOrNull()
        // When there is no styling or the colour does not parse, the tints are left untouched, so
        // a recycled row keeps any tint it received before.
        if (primaryColor != null) {
            indicator.backgroundTintList = ColorStateList.valueOf(primaryColor)
            indicator2.backgroundTintList = ColorStateList.valueOf(primaryColor)
        }
    }
}
