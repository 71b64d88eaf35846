/*
 * Shows the bottom navigation bar as a one-row grid RecyclerView backed by
 * BottomNavigationAdapter, with an optional divider decoration and an optional top line, each
 * switched on by a boolean resource. Assigning config runs build, which resolves the current
 * portal's entries into NavItems and sets the span count. Styling and selection are only forwarded
 * to the adapter.
 */
package ag.sportradar.android.spott.ui.navigation.bottom

import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.api.model.NavItem
import ag.sportradar.android.spott.api.model.Styling
import ag.sportradar.android.spott.settings.PortalSettings
import ag.sportradar.android.spott.ui.navigation.NavigationView
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.max
import kotlin.math.min

/**
 * Also bounds the grid's span count in build.
 */
private const val MAX_ITEMS = 5

class BottomNavigationView : NavigationView {

    private val recyclerView = RecyclerView(context)
    /**
     * This cap of MAX_ITEMS matches the span cap in build(), so every kept item fits in one row.
     */
    private val adapter = BottomNavigationAdapter(MAX_ITEMS)

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs,
        defStyleAttr, defStyleRes)

    init {
        if (resources.getBoolean(R.bool.navigation_bottom_divider)) {
            recyclerView.addItemDecoration(BottomNavigationDivider(context))
        }

        recyclerView.adapter = adapter
        // Adding the recycler first makes the optional line a later child, so the FrameLayout
        // draws it on top along the top edge.
        addView(recyclerView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))

        if (resources.getBoolean(R.bool.navigation_bottom_line)) {
            val lineHeight = resources.getDimensionPixelSize(R.dimen.navigation_bottom_line_height)
            val lineColor = ContextCompat.getColor(context, R.color.navigation_bottom_line)

            addView(View(context).apply {
                setBackgroundColor(lineColor)
                layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, lineHeight, Gravity.TOP)
            })
        }
    }

    override fun build() {
        val portalId = PortalSettings.getPortalId(context)
        val navItems = mutableListOf<NavItem>()
        // navigationBottom is keyed by the portal id as a string. Each entry's nav_id is matched
        // to the first navigation item with that id, unmatched ids are skipped, and order follows
        // the bottom list.
        config?.data?.navigationBottom
            ?.get(portalId.toString())
            ?.forEach { bottomItem ->
                config?.data?.navigationItems?.firstOrNull { it.id == bottomItem.nav_id }?.let {
                    navItems.add(it)
                }
            }

        // Span count is clamped to 1..MAX_ITEMS: 3 items give 3, 7 give 5, and an empty list still
        // gives 1, since GridLayoutManager rejects fewer than one span.
        val spans = max(min(navItems.size, MAX_ITEMS), 1)
        recyclerView.layoutManager = GridLayoutManager(context, spans, GridLayoutManager.VERTICAL, false)
        adapter.navItems = navItems
    }

    override fun setStyling(styling: Styling?) {
        adapter.styling = styling
    }

    override fun updateSelection() {
        // The adapter compares this value with NavItem ids.
        adapter.selectedItem = selectedItem
    }
}
