/*
 * Default side navigation delegate that hides the navigation icon for every top-level Nav row and
 * child item, regardless of selection.
 */
package ag.sportradar.android.spott.ui.navigation.side

import ag.sportradar.android.spott.api.model.NavItem

class DefaultSideNavigationUi : SideNavigationUiDelegate {
    override fun showNavigationIcon(nav: SideNavigationAdapter.Nav, selectedItem: Int): Boolean {
        return false
    }

    override fun showNavigationIconChild(nav: NavItem, selectedItem: Int): Boolean {
        return false
    }
}
