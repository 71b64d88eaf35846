/*
 * Search screen that runs a search whenever the query changes or is submitted and shows the
 * results in a grid backed by SearchVideosAdapter. onAttach picks the column count and builds the
 * adapter, and onViewCreated then wires the SearchView, the grid and the progress bar to it, so
 * attach must come first. Each new query clears earlier subscriptions, so only the latest request
 * updates the list.
 */
package ag.sportradar.android.spott.ui.search

import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.isTablet
import ag.sportradar.android.spott.io.TranslationManager
import ag.sportradar.android.spott.ui.base.BaseFragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.SearchView
import androidx.core.widget.ContentLoadingProgressBar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SearchFragment : BaseFragment(), SearchView.OnQueryTextListener {
    private var spanCount = 1
    private lateinit var adapter: SearchVideosAdapter

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Tablets get three columns, other devices one; the adapter takes the same count so
        // headings and the empty row can span the full width.
        spanCount = if (context.isTablet) 3 else 1
        adapter = SearchVideosAdapter(spanCount, context.resources)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        inflater.inflate(R.layout.search_page, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val data = TranslationManager.data
        data?.let {
            requireView().findViewById<SearchView>(R.id.searchView).queryHint =
                it["app_search_default_input"]
        }

        requireView().findViewById<SearchView>(R.id.searchView).setOnQueryTextListener(this)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = GridLayoutManager(requireContext(), spanCount).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int =
                        this@SearchFragment.adapter.spanCount(position)
                }
            }
            adapter = this@SearchFragment.adapter
        }

        requireView().findViewById<ContentLoadingProgressBar>(R.id.loadingProgress).hide()
    }

    override fun onQueryTextSubmit(query: String?): Boolean {
        search(query ?: "")
        return true
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        search(newText ?: "")
        return true
    }

    private fun search(text: String) {
        // Dropping earlier subscriptions first keeps a late response for older text from
        // overwriting newer results.
        disposables.clear()

        // Below three characters, e.g. "ab", the list is emptied and the empty flag reset, so
        // neither results nor the no-results row show.
        if (text.length < 3) {
            requireView().findViewById<ContentLoadingProgressBar>(R.id.loadingProgress).hide()
            adapter.videos = emptyList()
            adapter.empty = false
            return
        }

        requireView().findViewById<ContentLoadingProgressBar>(R.id.loadingProgress).show()

        val disposable = app.api.search(text)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { content, _ ->
                requireView().findViewById<ContentLoadingProgressBar>(R.id.loadingProgress).hide()
                // The subscribe callback gets null content when the request fails, which is
                // treated as no videos and shows the no-results row.
                val videos = content?.data ?: emptyList()
                // query is set before empty and videos because those setters rebuild the rows, and
                // the no-results row reads query when bound.
                adapter.query = text
                adapter.empty = videos.isEmpty()
                adapter.videos = videos
            }

        disposables.add(disposable)
    }
}
