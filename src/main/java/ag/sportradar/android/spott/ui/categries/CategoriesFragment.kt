/*
 * Shows categories from the app API in a grid of 2 columns on phones and 3 on tablets. It relies
 * on the recyclerView, adapter and disposables of BaseListPageFragment. loadData fetches the list
 * and hands it to CategoriesAdapter, or shows the error overlay.
 */
package ag.sportradar.android.spott.ui.categries

import ag.sportradar.android.spott.app
import ag.sportradar.android.spott.isTablet
import ag.sportradar.android.spott.toPx
import ag.sportradar.android.spott.ui.base.BaseListPageFragment

import android.os.Bundle
import android.view.View

import androidx.core.os.bundleOf
import androidx.core.view.setPadding
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CategoriesFragment : BaseListPageFragment() {

    companion object {
        /**
         * The empty default Bundle means the arguments are never null.
         */
        fun newInstance(arguments: Bundle = bundleOf()) = CategoriesFragment().apply {
            this.arguments = arguments
        }
    }

    override val adapter = CategoriesAdapter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With 5px-converted padding on every side and clipToPadding off, items scroll through the
        // padding instead of being cut at it.
        recyclerView.setPadding(5.toPx())
        recyclerView.clipToPadding = false
    }

    /**
     * On tablets the list takes 0.55 of the width, and on phones all of it.
     */
    override val recyclerViewWidthPercent: Float
        get() = if (requireContext().isTablet) 0.55f else 1.0f

    override fun createLayoutManager(): RecyclerView.LayoutManager =
        // GridLayoutManager for categories
        GridLayoutManager(requireContext(), if (requireContext().isTablet) 3 else 2)

    override fun loadData() {
        // The request runs on the io scheduler and the results arrive on the main thread, because
        // both branches touch views. Adding the subscription to disposables lets the base class
        // dispose of it. Both branches hide the spinner first.
        disposables.add(
            requireContext().app.api.categories()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ categories ->
                    loading(false)
                    adapter.setCategories(categories)
                }, { throwable ->
                    loading(false)
                    throwable.printStackTrace()
                    displayError(throwable)
                })
        )
    }
}
