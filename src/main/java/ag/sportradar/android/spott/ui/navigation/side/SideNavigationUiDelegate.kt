/*
 * Lets the app decide, per side-menu parent or child entry and current selection, whether its icon
 * shows.
 */
package ag.sportradar.android.spott.ui.navigation.side

import ag.sportradar.android.spott.api.model.NavItem

interface SideNavigationUiDelegate {
    fun showNavigationIcon(
        nav: SideNavigationAdapter.Nav,
        selectedItem: Int
    ): Boolean

    fun showNavigationIconChild(
        nav: NavItem,
        selectedItem: Int
    ): Boolean
}
