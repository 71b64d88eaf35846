/*
 * Shows a page of modules loaded by page id, switching to a grid layout when any content box uses
 * one of two grid layouts. Each such box is expanded into a header, one grid item per content item
 * and a footer, all carrying the box's id. The header and footer report filter changes and extra
 * pages through ModuleGridCallback, and those handlers rebuild the adapter list around that id.
 * Resume, pause and view teardown are passed on to each module holder currently attached to the
 * list.
 */
package ag.sportradar.android.spott.ui.module

import ag.sportradar.android.spott.api.model.MixedList
import ag.sportradar.android.spott.api.model.ModulesPage
import ag.sportradar.android.spott.api.model.Module
import ag.sportradar.android.spott.api.model.Translations
import ag.sportradar.android.spott.getApp
import ag.sportradar.android.spott.isTablet
import ag.sportradar.android.spott.ui.base.BaseListPageFragment
import ag.sportradar.android.spott.ui.module.item.ModuleType
import ag.sportradar.android.spott.ui.module.item.ModuleViewHolder
import ag.sportradar.android.spott.ui.module.item.contentbox.grid.ModuleGridCallback
import android.os.Bundle
import androidx.core.view.forEach
import androidx.recyclerview.widget.GridLayoutManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ModulesPageFragment : BaseListPageFragment(), ModuleGridCallback {
    override val adapter = ModulesPageAdapter()

    companion object {
        // The page id is written into the bundle that is passed in, so a caller's own bundle is
        // changed.
        fun newInstance(pageId: Int, arguments: Bundle = Bundle()): ModulesPageFragment {
            arguments.putInt("PageId", pageId)
            return ModulesPageFragment().apply { setArguments(arguments) }
        }
    }

    /**
     * Resolves to -1 when the fragment has no arguments.
     */
    private val pageId by lazy { arguments?.getInt("PageId") ?: -1 }

    override fun loadData() {
        // Fetches on the io scheduler and delivers on the main thread; the loading state is
        // cleared on both success and error, and the subscription is kept in disposables.
        disposables.add(app.api.getPage(pageId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({ page ->
                loading(false)
                bind(page)
            },
                { e ->
                    loading(false)
                    displayError(e)
                })
        )
    }

    override fun onResume() {
        super.onResume()
        // Only children currently attached to the RecyclerView are visited; holders of other types
        // are skipped by the safe cast.
        recyclerView.forEach { view ->
            recyclerView.getChildViewHolder(view).also { (it as? ModuleViewHolder<*>)?.onResume() }
        }
    }

    override fun onPause() {
        // Holders are paused before the base class's onPause runs.
        recyclerView.forEach { view ->
            recyclerView.getChildViewHolder(view).also { (it as? ModuleViewHolder<*>)?.onPause() }
        }
        super.onPause()
    }

    override fun onDestroyView() {
        // Holders are torn down while recyclerView is still reachable, before super.onDestroyView
        // runs.
        recyclerView.forEach { view ->
            recyclerView.getChildViewHolder(view).also { (it as? ModuleViewHolder<*>)?.onDestroy() }
        }
        super.onDestroyView()
    }

    fun bind(modulesPage: ModulesPage) {
        // Layout names must match exactly; any other content box stays a single module.
        val gridModules = modulesPage
            .filterIsInstance<Module.ContentBoxContent>()
            .filter { it.layout == "3x4 Content Box" || it.layout == "Content Lane 4 Lines Grid" }
        if (gridModules.isNotEmpty()) {
            bindWithGrid(modulesPage, gridModules)
        } else {
            // A new layout manager is set on every bind, which replaces any grid manager left by
            // an earlier bind.
            recyclerView.layoutManager = createLayoutManager()
            adapter.modules = modulesPage
        }
    }

    private fun bindWithGrid(modulesPage: ModulesPage, gridModules: List<Module>) {
        val newModules = ModulesPage()

        // Example: a grid box with 6 items becomes 8 entries (a header, 6 grid items and a
        // footer), all with the box's id and kept in page order.
        modulesPage.forEach { module ->
            if (gridModules.any { it.id == module.id } && module is Module.ContentBoxContent) {
                val id = module.id

                val header = Module.GridHeader(
                    id,
                    ModuleType.GridHeader.key,
                    module.layout,
                    module.title,
                    module.description,
                    module.filter
                )
                header.callback = this@ModulesPageFragment
                newModules.add(header)

                // Only MixedList.Item entries become grid cells; other content kinds are dropped.
                val items =
                    module.content.filterIsInstance<MixedList.Item>()
                        .map { item -> createGridItem(id, item, module.layout) }
                newModules.addAll(items)

                val footer = Module.GridFooter(
                    id,
                    ModuleType.GridFooter.key,
                    module.layout,
                    module.title,
                    module.description
                )
                footer.callback = this@ModulesPageFragment
                newModules.add(footer)
            } else {
                newModules.add(module)
            }
        }

        // Tablets get 5 columns and other devices get 2.
        val totalSpanSize =
            if (requireContext().getApp().isTablet()) {
                5
            } else {
                2
            }
        recyclerView.layoutManager = GridLayoutManager(context, totalSpanSize).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // Example on a phone with 2 spans: each grid item takes 1 span, so two fit per
                    // row, while headers, footers and ordinary modules take both spans and fill a
                    // row.
                    return if (adapter.getItemViewType(position) == ModuleType.GridItem.id) {
                        1
                    } else {
                        totalSpanSize
                    }
                }
            }
        }
        adapter.modules = newModules
    }

    /**
     * Every cell gets its box's id and layout, so the callbacks can find a box's cells by id and
     * type. The title is a fixed English placeholder and the description is null.
     */
    private fun createGridItem(gridModuleId: Int, item: MixedList.Item, layout: String?) =
        Module.GridItem(
            gridModuleId,
            ModuleType.GridItem.key,
            layout,
            Translations<String>().apply { put("en", "Grid-Item") },
            null,
            item
        )

    override fun onGridFilterChanged(
        moduleId: Int,
        filterParams: Map<String, String>,
        content: List<MixedList.Item>
    ) {
        // Removes the box's current cells but keeps its header and footer, which share the same
        // id.
        val mutableList = adapter
            .modules
            .filterNot { it.type == ModuleType.GridItem.key && it.id == moduleId }
            .toMutableList()

        // The layout is taken from the first remaining entry with this id, which is normally the
        // header.
        val layout = mutableList
            .firstOrNull { it.id == moduleId }
            ?.layout

        // New cells go directly after the header; if no header matches, indexOfFirst gives -1, so
        // they are inserted at position 0.
        val firstItemPosition =
            (mutableList.indexOfFirst { it.type == ModuleType.GridHeader.key && it.id == moduleId }) + 1

        mutableList.addAll(
            firstItemPosition,
            content.map { createGridItem(moduleId, it, layout) }
        )

        // The footer is changed in place: its page is reset to 1 and it keeps the new
        // filterParams.
        mutableList
            .filterIsInstance<Module.GridFooter>()
            .firstOrNull { it.type == ModuleType.GridFooter.key && it.id == moduleId }
            ?.also {
                it.apply {
                    page = 1
                    this.filterParams = filterParams
                }
            }

        // Assigning a fresh ModulesPage runs the adapter's type filter and a full refresh.
        adapter.modules = ModulesPage().apply { addAll(mutableList) }
    }

    override fun onGridPageLoaded(moduleId: Int, content: List<MixedList.Item>) {
        val mutableList = adapter
            .modules
            .toMutableList()

        val layout = mutableList
            .firstOrNull { it.id == moduleId }
            ?.layout

        // The index comes from adapter.modules, which matches mutableList because nothing has been
        // removed; the new cells are placed after the box's last existing cell.
        val lastItemPosition =
            (adapter.modules.indexOfLast { it.type == ModuleType.GridItem.key && it.id == moduleId }) + 1

        mutableList.addAll(
            lastItemPosition,
            content.map { createGridItem(moduleId, it, layout) }
        )

        adapter.modules = ModulesPage().apply { addAll(mutableList) }
    }
}
