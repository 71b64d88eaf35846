/*
 * Defines hooks that an entry screen can override: building a custom fragment for a target,
 * reacting to a start page, and picking the home navigation item. By default no fragment is built
 * and nothing happens on the start page. The home item comes from the config's navigation lists
 * for the current portal.
 */
package ag.sportradar.android.spott.ui.activity

import ag.sportradar.android.spott.api.model.Config
import ag.sportradar.android.spott.api.model.NavItem
import ag.sportradar.android.spott.api.model.Target
import ag.sportradar.android.spott.settings.PortalSettings
import ag.sportradar.android.spott.ui.base.BaseFragment

import android.content.Context

abstract class EntryPointDelegate {

    open fun createCustomTargetFragment(context: Context, target: Target, navId: Int): BaseFragment? {
        return null
    }

    open fun onStartPage(context: Context, target: Target, navId: Int) {
    }

    open fun findHomeNavigationItem(context: Context, config: Config): NavItem? {
        val portalId = PortalSettings.getPortalId(context)
        // Both navigation maps are keyed by the portal id as a string.
        val navigationSide = config.data.navigationSide[portalId.toString()]
        val navigationBottom = config.data.navigationBottom[portalId.toString()]
        // The first bottom navigation entry wins over the first child of the first side block
        val navId: Int = navigationBottom?.firstOrNull()?.nav_id
            ?: navigationSide?.firstOrNull()?.children?.firstOrNull()?.nav_id ?: -1
        // When neither list has an entry, navId is -1, which matches only an item whose id is -1;
        // otherwise the result is null.
        return config.data.navigationItems.firstOrNull { it.id == navId }
    }
}
