/*
 * Feeds a side navigation RecyclerView from a flat list of rows. Each row carries a Type whose id
 * is used as the view type. onCreateViewHolder turns that id into a block title, nav or social
 * holder, and onBindViewHolder casts the row back to the matching class. The styling and
 * selectedItem values are passed through to the holders when they bind.
 */
package ag.sportradar.android.spott.ui.navigation.side

import ag.sportradar.android.spott.api.model.NavItem
import ag.sportradar.android.spott.api.model.Styling
import ag.sportradar.android.spott.api.model.Translations

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

class SideNavigationAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Each setter here calls notifyDataSetChanged, so changing any single value redraws every row.
     */
    var styling: Styling? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var rows: List<Row> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    /**
     * The default of -1 is passed unchanged to the nav holders.
     */
    var selectedItem: Int = -1
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Any id other than the three Type ids throws, so every row must use one of these types.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            Type.BLOCK_TITLE.id -> SideNavigationBlockTitleViewHolder(parent)
            Type.NAV.id -> SideNavigationNavViewHolder(parent)
            Type.SOCIAL.id -> SideNavigationSocialViewHolder(parent)
            else -> throw IllegalArgumentException("Type not found")
        }
    }

    /**
     * These casts are safe only while getItemViewType, built from the row's own type, selects the
     * holder. Social rows bind without styling or selection.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is SideNavigationBlockTitleViewHolder -> holder.bind(rows[position] as Block, styling)
            is SideNavigationNavViewHolder -> holder.bind(rows[position] as Nav, selectedItem, styling)
            is SideNavigationSocialViewHolder -> holder.bind(rows[position] as Social)
        }
    }

    override fun getItemCount(): Int = rows.size
    override fun getItemViewType(position: Int): Int = rows[position].type.id

    enum class Type(val id: Int) {
        BLOCK_TITLE(0), NAV(1), SOCIAL(2)
    }

    abstract class Row(val type: Type)
    class Block(val title: Translations<String>) : Row(
        Type.BLOCK_TITLE
    )

    /**
     * A nav row has no children unless a list is given.
     */
    class Nav(val navItem: NavItem, val children: List<NavItem> = emptyList()) : Row(
        Type.NAV
    )

    class Social(val socialItems: List<ag.sportradar.android.spott.api.model.Social>) : Row(
        Type.SOCIAL
    )
}
