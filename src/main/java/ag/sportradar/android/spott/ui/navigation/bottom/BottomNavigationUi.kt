package ag.sportradar.android.spott.ui.navigation.bottom

import ag.sportradar.android.spott.R
import androidx.annotation.LayoutRes

open class BottomNavigationUi {

    /**
     * Subclasses override this to supply a different layout for each bottom item.
     */
    @LayoutRes
    open fun itemLayoutId(): Int = R.layout.navigation_bottom_item
}
