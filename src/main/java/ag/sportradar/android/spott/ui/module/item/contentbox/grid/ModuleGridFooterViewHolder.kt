/*
 * Shows a grid module's footer with a load-more button that fetches the next page of that module
 * and passes its items to the module's callback. bind stores the footer module and its filter
 * params, so it must run before any click, since loadMore reads the lateinit module. The request
 * runs on the io scheduler and its result is handled on the main thread. The footer's page counter
 * advances only on success, and the button hides once the page reaches last_page.
 */
package ag.sportradar.android.spott.ui.module.item.contentbox.grid

import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.api.model.Module
import ag.sportradar.android.spott.getApp
import ag.sportradar.android.spott.ui.module.item.ModuleViewHolder

import android.view.View
import android.view.ViewGroup

import androidx.core.widget.ContentLoadingProgressBar

import com.google.android.material.button.MaterialButton

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ModuleGridFooterViewHolder(parent:ViewGroup) : ModuleViewHolder<Module.GridFooter> (parent, R.layout.module_grid_footer) {

    private var filterParams: Map<String, String> = mapOf()

    private lateinit var module:Module.GridFooter

    init {
        itemView.findViewById<ContentLoadingProgressBar>(R.id.loadingProgress).hide()
        itemView.findViewById<MaterialButton>(R.id.button).visibility = View.VISIBLE
        itemView.findViewById<MaterialButton>(R.id.button).setOnClickListener { loadMore() }
        this.filterParams = mapOf()
    }

    override fun bind(module: Module.GridFooter) {
        // A finished load may have hidden the button, so new filters bring it back, while
        // unchanged filters leave its visibility as is.
        if (module.filterParams != filterParams)
            itemView.findViewById<MaterialButton>(R.id.button).visibility = View.VISIBLE

        this.filterParams = module.filterParams
        this.module = module
    }

    private fun loadMore() {
        val moduleId = module.id
        val page = module.page + 1

        // params for new request
        val paramsNew=module.filterParams.toMutableMap()
        // With module.page 2 this requests page "3"; the copy keeps module.filterParams itself
        // unchanged.
        paramsNew["page"] = page.toString()

        itemView.findViewById<MaterialButton>(R.id.button).visibility = View.GONE
        itemView.findViewById<ContentLoadingProgressBar>(R.id.loadingProgress).visibility = View.VISIBLE

        val api = getApp(itemView.context).api
        // Disposes any request still pending before a new one starts.
        compositeDisposable.clear()
        compositeDisposable.add(api.module(moduleId, paramsNew)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Without meta the end is unknown, so the button stays; with last_page 3, loading
                // page 3 hides it.
                val lastPage = it.meta?.last_page ?: Int.MAX_VALUE
                val finished = page >= lastPage
                itemView.findViewById<ContentLoadingProgressBar>(R.id.loadingProgress).visibility = View.GONE
                itemView.findViewById<MaterialButton>(R.id.button).visibility = if (finished) View.GONE else View.VISIBLE
                // Stored only here, so a failed load retries the same page next time.
                module.page = page

                module.callback?.onGridPageLoaded(moduleId, it.data.content)
            }, {
                // Restoring the button lets the user retry the same page.
                itemView.findViewById<ContentLoadingProgressBar>(R.id.loadingProgress).visibility = View.GONE
                itemView.findViewById<MaterialButton>(R.id.button).visibility = View.VISIBLE
                it.printStackTrace()
            }))

    }
}
