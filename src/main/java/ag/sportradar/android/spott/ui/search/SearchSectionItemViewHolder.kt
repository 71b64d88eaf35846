/*
 * Shows one section heading in the search results list, with its text passed in by the adapter
 * when bound.
 */
package ag.sportradar.android.spott.ui.search

import ag.sportradar.android.spott.R

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

class SearchSectionItemViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.search_page_section_item, parent, false)
) {
    fun bind(text: String) {
        itemView.findViewById<TextView>(R.id.text).text = text
    }
}
