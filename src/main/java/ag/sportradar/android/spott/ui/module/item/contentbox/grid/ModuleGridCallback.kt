/*
 * Contract through which a grid reports newly loaded page items or filter-changed content for a
 * module id.
 */
package ag.sportradar.android.spott.ui.module.item.contentbox.grid

import ag.sportradar.android.spott.api.model.MixedList

interface ModuleGridCallback {
    fun onGridPageLoaded(moduleId: Int, content: List<MixedList.Item>)
    fun onGridFilterChanged(moduleId: Int, filterParams: Map<String, String>, content: List<MixedList.Item>)
}
