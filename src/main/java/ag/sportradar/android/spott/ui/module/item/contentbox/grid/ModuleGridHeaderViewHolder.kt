/*
 * Renders the header of a grid module in a list: a title, an optional description or colored
 * indicator bars, and a filter row shown either as tabs or as drop-down spinners. bind stores the
 * module and its callback, then bindTitle and bindFilter fill the views. Picking a tab or a
 * drop-down item turns into query parameters for loadModule. loadModule fetches the module from
 * the app API off the main thread, rebinds any returned filter and passes the new content to the
 * grid callback. Drop-down choices live in the module's dropDownSelected map, keyed by group
 * index, so a rebuild restores them.
 */
package ag.sportradar.android.spott.ui.module.item.contentbox.grid

import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.api.model.Filter
import ag.sportradar.android.spott.api.model.Module
import ag.sportradar.android.spott.api.model.ModuleResponse
import ag.sportradar.android.spott.getApp
import ag.sportradar.android.spott.asUri
import ag.sportradar.android.spott.getQueryMap
import ag.sportradar.android.spott.isTablet
import ag.sportradar.android.spott.toColorIntOrNull
import ag.sportradar.android.spott.ui.module.item.ModuleViewHolder
import ag.sportradar.android.spott.ui.module.item.contentbox.ModuleContentBoxFilterDropDownAdapter
import ag.sportradar.android.spott.util.OTTLog

import android.graphics.Typeface
import android.net.Uri
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.google.android.material.tabs.TabLayout

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ModuleGridHeaderViewHolder(
    parent: ViewGroup
) : ModuleViewHolder<Module.GridHeader>(parent, R.layout.module_grid_header) {
    /**
     * Set in bind; bindFilter and both selection handlers read it, so none of them may run before
     * the first bind.
     */
    private lateinit var module: Module.GridHeader
    private var gridCallback: ModuleGridCallback? = null
    /**
     * Used only for drop-down reloads; a tab selection reloads with the tab item's own id instead.
     */
    private var moduleId: Int = 0

    private val title: TextView by lazy { itemView.findViewById<TextView>(R.id.title) }
    private val description: TextView by lazy { itemView.findViewById<TextView>(R.id.description) }
    private val indicator: View by lazy { itemView.findViewById<View>(R.id.indicator) }
    private val indicator2: View by lazy { itemView.findViewById<View>(R.id.indicator2) }
    private val indicators: ConstraintLayout by lazy { itemView.findViewById<ConstraintLayout>(R.id.indicatorContainer) }
    /**
     * Title weight, size and indicator visibility come from resources, so they can differ per
     * device configuration.
     */
    private val titleStyle: Boolean by lazy { parent.resources.getBoolean(R.bool.module_title_bold) }
    private val titleSize: Float by lazy { parent.resources.getDimension(R.dimen.module_title_size) }
    private val indicatorsVisibility: Boolean by lazy { parent.resources.getBoolean(R.bool.module_title_indicator_visible) }

    private val tabLayout: TabLayout by lazy { itemView.findViewById<TabLayout>(R.id.tabLayout) }
    private val dropDownItemsContainer: LinearLayout by lazy { itemView.findViewById<LinearLayout>(R.id.dropDownItemsContainer) }

    init {
        val context = itemView.context
        // Phones stack the spinners vertically and tablets put them in a row; the layout params in
        // bindFilter follow the same split.
        dropDownItemsContainer.orientation = if (!isTablet(context)) LinearLayout.VERTICAL else LinearLayout.HORIZONTAL
    }

    private val tabSelectedListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabReselected(tab: TabLayout.Tab?) {
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {
        }

        // Only tabs tagged with a Filter.Tabs.Item start a reload, and bindFilter sets that tag on
        // every tab it creates.
        override fun onTabSelected(tab: TabLayout.Tab?) {
            (tab?.tag as? Filter.Tabs.Item)?.let {
                onFilterTabSelected(it)
            }
        }
    }

    override fun bind(module: Module.GridHeader) {
        this.module = module
        OTTLog.d("", "module with id ${module.id} of type ${module.type} binds to viewholder ${this.javaClass.simpleName}")

        moduleId = module.id
        gridCallback = module.callback

        // A missing title shows as empty text rather than hiding the view.
        val title: String = module.title.get() ?: ""
        val description = module.description?.get()
        bindTitle(title, description)
        bindFilter(module.filter)
    }

    private fun bindTitle(title: String, description: String?) {
        this.title.text = title
        this.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize)
        this.title.typeface = if (titleStyle) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        // The indicator bars appear only when there is no description and the resource flag allows
        // them; a description always hides them.
        if (description == null) {
            this.description.visibility = View.GONE
            this.indicators.visibility = if (!indicatorsVisibility) View.GONE else View.VISIBLE
        } else {
            this.description.visibility = View.VISIBLE
            this.description.text = description
            this.indicators.visibility = View.GONE
        }
        // Uses the app styling's primary color when it parses, and otherwise the resource color.
        val color = getApp(itemView.context).styling?.primaryColor?.toColorIntOrNull()
            ?: ContextCompat.getColor(itemView.context, R.color.module_title_indicator)
        indicator.setBackgroundColor(color)
        indicator2.setBackgroundColor(color)
    }

    private fun bindFilter(filter: Filter?) {
        // Tabs
        when (val items = (filter as? Filter.Tabs)?.items?.takeIf { it.isNotEmpty() }) {
            // Covers both a filter that is not tabs and a tab filter with no items.
            null -> {
                tabLayout.visibility = View.GONE
            }
            else -> {
                tabLayout.visibility = View.VISIBLE
                // The listener is detached while tabs are cleared and re-added, so rebuilding them
                // cannot fire selection callbacks and start a reload.
                tabLayout.removeOnTabSelectedListener(tabSelectedListener)
                tabLayout.removeAllTabs()
                items.forEach {
                    val tab: TabLayout.Tab = tabLayout.newTab()
                    tab.text = it.title.get()
                    tab.tag = it
                    tabLayout.addTab(tab)
                }
                tabLayout.addOnTabSelectedListener(tabSelectedListener)
            }
        }
        // DropDowns
        when (val groups = (filter as? Filter.DropDown)?.groups?.takeIf { it.isNotEmpty() }) {
            null -> {
                dropDownItemsContainer.visibility = View.GONE
            }
            else -> {
                // The spinners are recreated on every bind, so their state comes only from
                // dropDownSelected.
                dropDownItemsContainer.visibility = View.VISIBLE
                dropDownItemsContainer.removeAllViews()
                groups.forEachIndexed { index, group ->
                    val groupId = index.toLong()

                    // A stored item found at index 2 of the group gives spinner position 3. No
                    // stored item or no match gives position 0.
                    val indexToSelect = group.items?.indexOfFirst { item ->
                        module.dropDownSelected[groupId]?.id?.equals(item.id) == true
                    }?.let { if (it >= 0) it + 1 else 0 } ?: 0

                    val view = LayoutInflater.from(itemView.context).inflate(
                        R.layout.module_content_box_filter_drop_down,
                        dropDownItemsContainer,
                        false
                    )

                    val dropDownAdapter = ModuleContentBoxFilterDropDownAdapter(group)
                    view.findViewById<Spinner>(R.id.spinner).adapter = dropDownAdapter
                    view.findViewById<Spinner>(R.id.spinner).setSelection(indexToSelect)

                    view.findViewById<Spinner>(R.id.spinner).onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                        // The first onItemSelected after attaching is ignored, so restoring the
                        // selection during bind does not trigger a reload.
                        private var firstTime = true
                        override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, position: Int, id: Long) {
                            if (firstTime) {
                                // Skip the first onItemSelected call
                                firstTime = false
                                return
                            }
                            // groupId is the group's index, the same key used when restoring the
                            // selection.
                            onFilterDropDownSelected(groupId, dropDownAdapter.getItem(position))
                        }

                        override fun onNothingSelected(adapterView: AdapterView<*>?) {
                        }
                    }

                    val layoutParams = if (!isTablet(itemView.context)) {
                        LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    } else {
                        LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    }
                    dropDownItemsContainer.addView(view, layoutParams)
                }
            }
        }
    }

    private fun onFilterDropDownSelected(groupId: Long, item: Filter.DropDown.Item) {
        if (item.id > 0) {
            module.dropDownSelected[groupId] = item
        } else {
            // A non-positive id clears the selection of this group
            module.dropDownSelected.remove(groupId)
        }
        // The parameters are rebuilt from every group's stored choice, not just the group that
        // changed.
        val params: Map<String, String> = createDropDownQueryParams()
        loadModule(moduleId, params)
    }

    /**
     * Values for the same key from different groups are joined with commas. Take group 0 with
     * {league=1} and group 1 with {league=2, season=5}: the result is league "1,2" and season "5".
     * Items without params add nothing.
     */
    private fun createDropDownQueryParams(): Map<String, String> {
        val outputParams = mutableMapOf<String, String>()
        module
            .dropDownSelected
            .map { it.value.params ?: emptyMap() }
            .forEach { params ->
                params.forEach { inputParams ->
                    val value: String = outputParams[inputParams.key]
                        .takeIf { !it.isNullOrEmpty() }
                        ?.let { "$it,${inputParams.value}" } ?: inputParams.value
                    // An existing empty value is replaced rather than prefixed, so no leading
                    // comma appears.
                    outputParams[inputParams.key] = value
                }
            }
        return outputParams
    }

    private fun onFilterTabSelected(tabItem: Filter.Tabs.Item) {
        val moduleId: Int = tabItem.id
        // A missing or unparsable url leads to a reload with no query parameters.
        val uri: Uri? = tabItem.url.asUri()
        val query: Map<String, String> = uri?.getQueryMap() ?: emptyMap()
        loadModule(moduleId, query)
    }

    private fun loadModule(moduleId: Int, params: Map<String, String>) {
        val api = getApp(itemView.context).api
        // Clearing drops any request still in flight, so only the latest selection's response
        // reaches the views and callback.
        compositeDisposable.clear()
        compositeDisposable.add(
            api
                .module(moduleId, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response: ModuleResponse ->
                        response.data.filter?.let { bindFilter(it) }
                        // moduleId here is the parameter, so the callback gets the id that was
                        // loaded, which for tabs differs from the header's own id.
                        gridCallback?.onGridFilterChanged(moduleId, params, response.data.content)
                    },
                    { error: Throwable ->
                        error.printStackTrace()
                        // On failure the grid is handed an empty list, so it shows nothing rather
                        // than stale content.
                        gridCallback?.onGridFilterChanged(moduleId, params, emptyList())
                    }
                )
        )
    }
}
