/*
 * Shows a content-box module as a list row: a styled title, an optional description or coloured
 * indicators, a horizontal list of mixed content, and an optional tab or drop-down filter. bind
 * fills all of these from the module and clears earlier drop-down choices. Picking a tab or a
 * drop-down item calls loadModule, which requests the module on an io thread and then, on the main
 * thread, replaces the list content and rebuilds the filter from the response. dropDownSelected is
 * the state that outlives those rebuilds, so each spinner comes back with its chosen item.
 * compositeDisposable is cleared before every new request is added.
 */
package ag.sportradar.android.spott.ui.module.item.contentbox

import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.api.model.Filter
import ag.sportradar.android.spott.api.model.Module
import ag.sportradar.android.spott.getApp
import ag.sportradar.android.spott.isTablet
import ag.sportradar.android.spott.toColorIntOrNull
import ag.sportradar.android.spott.asUri
import ag.sportradar.android.spott.getQueryMap
import ag.sportradar.android.spott.ui.module.item.ModuleViewHolder
import ag.sportradar.android.spott.ui.module.item.mixed.ModuleMixedAdapter
import ag.sportradar.android.spott.util.OTTLog
import android.graphics.Typeface
import android.util.TypedValue.COMPLEX_UNIT_PX
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.LinearLayout.HORIZONTAL
import android.widget.LinearLayout.VERTICAL
import android.widget.Spinner
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.widget.ContentLoadingProgressBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ModuleContentBoxViewHolder(parent: ViewGroup) :
    ModuleViewHolder<Module.ContentBoxContent>(parent, R.layout.module_content_box) {

    /**
     * Id of the bound module, used only by drop-down reloads; tab reloads use the tab item's own
     * id and leave this field unchanged.
     */
    private var moduleId: Int = 0
    private val title: TextView by lazy { itemView.findViewById<TextView>(R.id.title) }
    private val description: TextView by lazy { itemView.findViewById<TextView>(R.id.description) }
    private val indicator: View by lazy { itemView.findViewById<View>(R.id.indicator) }
    private val indicator2: View by lazy { itemView.findViewById<View>(R.id.indicator2) }
    private val indicators: ConstraintLayout by lazy { itemView.findViewById<ConstraintLayout>(R.id.indicatorContainer) }
    /**
     * These resource values are read once per holder, on first use in bindTitle.
     */
    private val titleStyle: Boolean by lazy { parent.resources.getBoolean(R.bool.module_title_bold) }
    private val titleSize: Float by lazy { parent.resources.getDimension(R.dimen.module_title_size) }
    private val indicatorsVisibility: Boolean by lazy { parent.resources.getBoolean(R.bool.module_title_indicator_visible) }
    private val recyclerView: RecyclerView by lazy { itemView.findViewById<RecyclerView>(R.id.recyclerView) }
    private val tabLayout: TabLayout by lazy { itemView.findViewById<TabLayout>(R.id.tabLayout) }
    private val dropDownItemsContainer: LinearLayout by lazy { itemView.findViewById<LinearLayout>(R.id.dropDownItemsContainer) }
    private val adapter = ModuleMixedAdapter()
    /**
     * Kept in one field so that bindFilter can detach it before rebuilding tabs and attach it
     * again afterwards.
     */
    private val tabSelectedListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabReselected(tab: TabLayout.Tab?) {
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {
        }

        // The tag is the Filter.Tabs.Item that bindFilter stores on each tab; a tab with any other
        // tag is ignored.
        override fun onTabSelected(tab: TabLayout.Tab?) {
            (tab?.tag as? Filter.Tabs.Item)?.let { onFilterTabSelected(it) }
        }
    }
    /**
     * Keyed by group index as a Long; the linked map keeps insertion order, which sets the order
     * of joined values in createDropDownQueryParams.
     */
    private val dropDownSelected: MutableMap<Long, Filter.DropDown.Item> = linkedMapOf()

    init {
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(itemView.context, HORIZONTAL, false)
        // On tablets the spinners sit side by side, elsewhere they stack.
        dropDownItemsContainer.orientation = if (itemView.context.isTablet()) HORIZONTAL else VERTICAL
        itemView.findViewById<ContentLoadingProgressBar>(R.id.loadingProgress).hide()
    }

    override fun bind(module: Module.ContentBoxContent) {
        OTTLog.d("", "module with id ${module.id} of type ${module.type} binds to viewholder ${javaClass.simpleName}")
        moduleId = module.id
        // Choices belong to the module shown before; this one starts unfiltered.
        dropDownSelected.clear()
        // A null localized title shows as empty text.
        bindTitle(module.title.get() ?: "", module.description?.get())
        bindFilter(module.filter)
        adapter.items = module.content
    }

    private fun bindTitle(titleText: String, descriptionText: String?) {
        title.text = titleText
        title.setTextSize(COMPLEX_UNIT_PX, titleSize)
        title.typeface = if (titleStyle) Typeface.DEFAULT_BOLD else Typeface.DEFAULT

        // With no description the indicators follow the resource flag; with a description they are
        // always hidden.
        if (descriptionText == null) {
            description.visibility = GONE
            indicators.isGone = !indicatorsVisibility
        } else {
            description.visibility = VISIBLE
            description.text = descriptionText
            indicators.isGone = true
        }

        // Uses the app's primary styling colour when it parses, otherwise the resource colour.
        val color: Int = itemView.context.getApp().styling?.primaryColor?.toColorIntOrNull()
            ?: ContextCompat.getColor(itemView.context, R.color.module_title_indicator)
        indicator.setBackgroundColor(color)
        indicator2.setBackgroundColor(color)
    }

    /**
     * Tabs and drop-downs are handled independently: whichever kind the filter is not gets hidden,
     * and a null filter hides both.
     */
    private fun bindFilter(filter: Filter?) {
        (filter as? Filter.Tabs)?.items?.takeIf { it.isNotEmpty() }?.let { tabItems ->
            tabLayout.isVisible = true
            // TabLayout selects the first tab added to an empty layout; with the listener
            // attached, that would call loadModule, whose result calls bindFilter again.
            tabLayout.removeOnTabSelectedListener(tabSelectedListener)
            tabLayout.removeAllTabs()
            tabItems.forEach {
                val tab = tabLayout.newTab()
                tab.text = it.title.get()
                tab.tag = it
                tabLayout.addTab(tab)
            }
            tabLayout.addOnTabSelectedListener(tabSelectedListener)
        } ?: run {
            tabLayout.isVisible = false
        }
        (filter as? Filter.DropDown)?.let { dropDown ->
            dropDown.groups?.takeIf { it.isNotEmpty() }?.let { groups ->
                dropDownItemsContainer.isVisible = true
                // Every call rebuilds all spinners from scratch, so earlier choices come back only
                // through dropDownSelected.
                dropDownItemsContainer.removeAllViews()
                for (i in groups.indices) {
                    val group = groups[i]
                    // Choices are matched by the group's position in the list, not by any id
                    // inside the group.
                    val groupId = i.toLong()
                    val selectedItem = dropDownSelected[groupId]
                    // No stored choice gives -1 and so position 0; a stored item found at index 2
                    // gives adapter position 3. An item list that is null also gives -1.
                    val selectedItemPos = group.items?.indexOfFirst { selectedItem?.id == it.id } ?: -1
                    // Adapter position 0 stands for no selection, so selected items are shifted by one.
                    val selectedItemPositionInAdapter = if (selectedItemPos < 0) 0 else selectedItemPos + 1
                    val dropDownView = LayoutInflater.from(itemView.context)
                        .inflate(R.layout.module_content_box_filter_drop_down, dropDownItemsContainer, false)
                    val adapter = ModuleContentBoxFilterDropDownAdapter(group)
                    dropDownView.findViewById<Spinner>(R.id.spinner).adapter = adapter
                    dropDownView.findViewById<Spinner>(R.id.spinner).setSelection(
                        selectedItemPositionInAdapter
                    )
                    dropDownView.findViewById<Spinner>(R.id.spinner).onItemSelectedListener =
                        object : AdapterView.OnItemSelectedListener {
                            // The first callback is skipped so that the selection applied by
                            // setSelection while rebuilding does not start a reload.
                            var firstTime = true
                            override fun onNothingSelected(parent: AdapterView<*>?) {
                            }

                            override fun onItemSelected(
                                parent: AdapterView<*>?,
                                view: View?,
                                positionInAdapter: Int,
                                id: Long
                            ) {
                                if (firstTime) {
                                    firstTime = false
                                    return
                                }
                                // groupId and adapter are captured per loop pass, so each listener
                                // reports to its own group.
                                onFilterDropDownSelected(groupId, adapter.getItem(positionInAdapter))
                            }
                        }

                    // Tablets give each spinner its natural width; phones stretch it across the
                    // row.
                    val params = if (itemView.context.isTablet()) {
                        LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
                    } else LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
                    dropDownItemsContainer.addView(dropDownView, params)
                }

            } ?: run {
                dropDownItemsContainer.isVisible = false
            }
        } ?: run {
            dropDownItemsContainer.isVisible = false
        }
    }

    private fun onFilterDropDownSelected(groupId: Long, item: Filter.DropDown.Item) {
        // An id of zero or below removes the group's choice instead of storing it.
        if (item.id > 0)
            dropDownSelected[groupId] = item
        else
            dropDownSelected.remove(groupId)

        // The reload always uses the bound moduleId together with the choices from all groups.
        val params = createDropDownQueryParams()
        loadModule(moduleId, params)
    }

    /**
     * Merges the params of every chosen item; a key that appears in several groups gets its values
     * joined by commas in insertion order, e.g. {"tag":"a"} then {"tag":"b","x":"c"} gives
     * {"tag":"a,b","x":"c"}.
     */
    private fun createDropDownQueryParams(): Map<String, String> {
        val params: MutableMap<String, String> = mutableMapOf()
        val values: MutableList<Map<String, String>> = mutableListOf()
        dropDownSelected.forEach {
            values.add(it.value.params ?: emptyMap())
        }
        values.forEach { group ->
            group.forEach {
                // An empty existing value is replaced rather than prefixed, so "" followed by "b"
                // gives "b", not ",b".
                val newValue = params.get(it.key)?.takeIf { s -> s.isNotEmpty() }?.run { "$this,${it.value}" } ?: it.value
                params[it.key] = newValue
            }
        }
        return params
    }

    private fun onFilterTabSelected(tabItem: Filter.Tabs.Item) {
        val moduleId = tabItem.id
        // The query part of the tab's url becomes the request params; a url that doesn't parse
        // sends none.
        val params = tabItem.url.asUri()?.getQueryMap() ?: emptyMap()
        loadModule(moduleId, params)
    }

    private fun loadModule(
        moduleId: Int,
        params: Map<String, String>
    ) {
        val api = itemView.context.getApp().api
        // The list is emptied and the progress bar shown before the request, so stale content
        // never sits next to the spinner.
        adapter.items = emptyList()
        itemView.findViewById<ContentLoadingProgressBar>(R.id.loadingProgress).show()
        // Clearing before adding leaves only this request in compositeDisposable.
        compositeDisposable.clear()
        compositeDisposable.add(api.module(moduleId, params)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
                itemView.findViewById<ContentLoadingProgressBar>(R.id.loadingProgress).hide()
                adapter.items = it.data.content
                // The filter is rebuilt only when the response carries one; otherwise the current
                // tabs or spinners stay as they are.
                it.data.filter?.let { bindFilter(it) }
            }, {
                // On failure the list stays empty and the filter widgets are left unchanged.
                itemView.findViewById<ContentLoadingProgressBar>(R.id.loadingProgress).hide()
                it.printStackTrace()
                adapter.items = emptyList()
            }))
    }
}
