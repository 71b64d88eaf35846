package ag.sportradar.android.spott.ui.module.item.contentbox.grid

import ag.sportradar.android.spott.R

/**
 * UI configuration of a GRID module.
 */
open class ModuleGridUi {

    /**
     * Open so that a subclass can supply a different grid item layout.
     */
    open fun itemLayoutId(): Int {
        return R.layout.module_grid_item
    }

}
