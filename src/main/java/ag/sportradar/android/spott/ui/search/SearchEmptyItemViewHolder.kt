/*
 * Shows the no-results row of a search, built from a translated label followed by the query.
 */
package ag.sportradar.android.spott.ui.search

import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.io.TranslationManager

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

class SearchEmptyItemViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.search_page_empty_item, parent, false)
) {
    fun bind(query: String) {
        val data = TranslationManager.data
        val label = data?.get("app_search_default_result")
        // listOfNotNull drops a missing label, so with no translations only the query shows; with
        // a label and query "abc" the text is the label, a space, then "abc".
        itemView.findViewById<TextView>(R.id.text).text = listOfNotNull(label, query).joinToString(" ")
    }
}
