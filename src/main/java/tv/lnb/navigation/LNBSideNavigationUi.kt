/*
 * Shows icons for top-level side navigation entries but never for child items, whatever position
 * is selected.
 */
package tv.lnb.navigation

import ag.sportradar.android.spott.api.model.NavItem
import ag.sportradar.android.spott.ui.navigation.side.SideNavigationAdapter
import ag.sportradar.android.spott.ui.navigation.side.SideNavigationUiDelegate

class LNBSideNavigationUi : SideNavigationUiDelegate {
    override fun showNavigationIcon(nav: SideNavigationAdapter.Nav, selectedItem: Int) = true
    override fun showNavigationIconChild(nav: NavItem, selectedItem: Int) = false
}
