/*
 * Default hook whose createFragment supplies no fragment, returning null.
 */
package ag.sportradar.android.spott.ui.more

import ag.sportradar.android.spott.ui.base.BaseFragment

open class MorePageUi {

    open fun createFragment(): BaseFragment? {
        return null
    }
}
