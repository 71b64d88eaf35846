/*
 * Supplies the entries for a dropdown filter built from one Filter.DropDown.Group. The entry list
 * is fixed at construction: a title entry with id 0 comes first, followed by the group's items.
 * getView draws the collapsed, selected entry with one layout, and getDropDownView draws each
 * open-list row with another. Both reuse convertView when given and set the entry's title text.
 */
package ag.sportradar.android.spott.ui.module.item.contentbox

import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.api.model.Filter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

class ModuleContentBoxFilterDropDownAdapter(
    private val group: Filter.DropDown.Group
) : BaseAdapter() {

    private val items = mutableListOf<Filter.DropDown.Item>()

    init {
        // The first entry carries the group title
        items.add(
            Filter.DropDown.Item(
                0,
                group.title,
                null
            )
        )
        // A null item list leaves only the title entry, so getCount is never below 1.
        group.items?.let { items.addAll(it) }
    }

    override fun getCount() = items.size
    override fun getItem(position: Int) = items[position]
    /**
     * Ids come straight from the entries' Int ids, so the title entry reports 0.
     */
    override fun getItemId(position: Int) = getItem(position).id.toLong()

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // When there is no convertView to reuse, parent must be non-null, or requireNotNull
        // throws.
        return (convertView ?: LayoutInflater.from(requireNotNull(parent).context)
            .inflate(R.layout.module_content_box_filter_drop_down_item, parent, false))
            .also {
                it.findViewById<TextView>(R.id.dropDownItemText)
                    .text = getItem(position).title.get()
            }
    }

    /**
     * This draws the closed spinner's current selection, which is the group title while position 0
     * is selected.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        return (convertView ?: LayoutInflater.from(requireNotNull(parent).context)
            .inflate(R.layout.module_content_box_filter_drop_down_item_selected, parent, false))
            .also {
                it.findViewById<TextView>(R.id.dropDownItemSelectedText)
                    .text = getItem(position).title.get()
            }
    }
}
