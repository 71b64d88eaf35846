/*
 * Hosts the side menu as one vertical RecyclerView filled from the loaded configuration. Every
 * constructor adds the same full-size RecyclerView bound to a single shared adapter. build
 * flattens the config into rows: for each block of the current portal's side navigation, an
 * optional Block header, then a Nav row for each entry that resolves to a navigation item,
 * carrying that entry's resolved children. Social links are appended last. Selection and styling
 * changes are only forwarded to the adapter, which does the drawing.
 */
package ag.sportradar.android.spott.ui.navigation.side

import ag.sportradar.android.spott.api.model.NavItem
import ag.sportradar.android.spott.api.model.Styling
import ag.sportradar.android.spott.settings.PortalSettings
import ag.sportradar.android.spott.ui.navigation.NavigationView

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class SideNavigationView : NavigationView {

    /**
     * Created once and shared by whichever constructor runs, so build and the selection and
     * styling setters all reach the list on screen.
     */
    private val adapter = SideNavigationAdapter()

    constructor(context: Context) : super(context) {
        addView(
            RecyclerView(context).apply {
                this.adapter = this@SideNavigationView.adapter
                layoutManager = LinearLayoutManager(context)
            }, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
        )
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        addView(
            RecyclerView(context).apply {
                this.adapter = this@SideNavigationView.adapter
                layoutManager = LinearLayoutManager(context)
            }, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
        )
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        addView(
            RecyclerView(context).apply {
                this.adapter = this@SideNavigationView.adapter
                layoutManager = LinearLayoutManager(context)
            }, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
        )
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        addView(
            RecyclerView(context).apply {
                this.adapter = this@SideNavigationView.adapter
                layoutManager = LinearLayoutManager(context)
            }, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
        )
    }

    override fun build() {
        val rows = ArrayList<SideNavigationAdapter.Row>()
        val portalId = PortalSettings.getPortalId(context)

        // Side navigation is keyed by the portal id as a string, so a missing config, portal entry
        // or list yields no Nav rows.
        config?.data?.navigationSide?.get(portalId.toString())?.forEach {

            it.block_title?.let {
                rows.add(SideNavigationAdapter.Block(it))
            }

            it.children?.forEach {
                // Entries are resolved by the first navigation item with a matching id. Unresolved
                // entries are skipped together with their children. For example, entries with
                // nav_id 5 and 9, where only 5 exists, give one Nav row.
                config?.data?.navigationItems?.firstOrNull { nav ->
                    nav.id == it.nav_id
                }?.let { navItem ->
                    val children = ArrayList<NavItem>()

                    // Only one level below each entry is resolved, and deeper children are not
                    // read. Children that fail to resolve are dropped individually.
                    it.children?.forEach {
                        config?.data?.navigationItems?.firstOrNull { nav ->
                            nav.id == it.nav_id
                        }?.let { navItem ->
                            children.add(navItem)
                        }
                    }

                    rows.add(SideNavigationAdapter.Nav(navItem, children))
                }
            }
        }

        // Added after all blocks, so the social row is always the last row when present.
        config?.data?.social?.let {
            rows.add(SideNavigationAdapter.Social(it))
        }

        // The whole list is replaced on each build rather than merged.
        adapter.rows = rows
    }

    override fun updateSelection() {
        // Pushes the selected id down so rows can recolor titles and icons against NavItem ids.
        adapter.selectedItem = selectedItem
    }

    override fun setStyling(styling: Styling?) {
        adapter.styling = styling
    }
}
