/*
 * Adds a pull-to-refresh list to the BasePageFragment page. The list layout is inflated into
 * contentContainer, then the list receives a layout manager, the subclass's adapter and a width
 * percent, and a swipe calls loadData. Ending a load also stops the refresh spinner.
 */
package ag.sportradar.android.spott.ui.base

import ag.sportradar.android.spott.R

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

abstract class BaseListPageFragment : BasePageFragment() {
    protected abstract val adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>

    /**
     * Looked up in the current view, so a view created anew gets the adapter and listeners.
     */
    protected val recyclerView get() = requireView().findViewById<RecyclerView>(R.id.recyclerView)
    protected val swipeRefreshLayout get() = requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)

    /**
     * 1.0 fills the available width; the value applies only when the list's layout params are
     * ConstraintLayout params.
     */
    open val recyclerViewWidthPercent: Float = 1.0f

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The cast throws unless the parent's view is a ViewGroup.
        val view = super.onCreateView(inflater, container, savedInstanceState) as ViewGroup
        inflater.inflate(R.layout.base_list_page, contentContainer, true)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView.layoutManager = createLayoutManager()
        recyclerView.adapter = adapter
        (recyclerView.layoutParams as? ConstraintLayout.LayoutParams)?.matchConstraintPercentWidth = recyclerViewWidthPercent

        swipeRefreshLayout.setColorSchemeResources(R.color.ott_accent_1)
        swipeRefreshLayout.setOnRefreshListener { loadData() }
    }

    override fun onDestroyView() {
        swipeRefreshLayout.clearAnimation()
        super.onDestroyView()
    }

    override fun loading(show: Boolean) {
        super.loading(show)
        // Only hiding touches the spinner; starting a load does not turn it on, so the spinner
        // appears only from a user's swipe.
        if (!show) {
            swipeRefreshLayout.isRefreshing = show
        }
    }

    /**
     * Defaults to a vertical linear list; subclasses can override it, for example to use a grid.
     */
    protected open fun createLayoutManager(): RecyclerView.LayoutManager = LinearLayoutManager(context)
}
