/*
 * Binds one top-level side-menu entry and its nested child entries. The title color follows
 * selection. Tapping the title either logs the click and publishes the item to the app's
 * navigationLinks stream, or, if the item has no target, toggles the child list like the arrow
 * does. A child view is inflated into the children container for each child NavItem, and tapping a
 * child always publishes that child. Icons come either from a remote menu_icon loaded by Picasso
 * or from a named drawable resource tinted by selection. The expand/collapse manager only exists
 * after the first bind, so bind must run before any toggle can take effect.
 */
package ag.sportradar.android.spott.ui.navigation.side

import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.analytics.FirebaseAnalytics
import ag.sportradar.android.spott.api.model.NavItem
import ag.sportradar.android.spott.api.model.Styling
import ag.sportradar.android.spott.getApp
import ag.sportradar.android.spott.toPx

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso

class SideNavigationNavViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.navigation_side_item, parent, false)
) {
    /**
     * Null until the first bind, so taps that toggle do nothing before then; each bind replaces it
     * with a manager for the current Nav.
     */
    private var expandCollapseManager: SideNavigationExpandCollapseManager? = null
    private val title by lazy { itemView.findViewById<TextView>(R.id.title) }
    private val icon by lazy { itemView.findViewById<ImageView>(R.id.icon) }
    /**
     * The listener is attached once, on first access, and reads the field when tapped, so it
     * always toggles through the manager from the most recent bind.
     */
    private val arrow by lazy {
        itemView.findViewById<View>(R.id.arrow)
            .apply {
                setOnClickListener {
                    expandCollapseManager?.toggleChildren(true)
                }
            }
    }
    private val children by lazy { itemView.findViewById<ViewGroup>(R.id.children) }

    private val firebaseAnalytics = FirebaseAnalytics(parent.context)

    fun bind(nav: SideNavigationAdapter.Nav, selectedItem: Int, styling: Styling?) {
        // Selection is matched by NavItem id, so only the entry whose id equals selectedItem is
        // drawn selected.
        val isSelected = selectedItem == nav.navItem.id

        title.setTextColor(
            ContextCompat.getColor(
                itemView.context, if (isSelected) {
                    R.color.navigation_item_text_selected
                } else {
                    R.color.navigation_item_text_unselected
                }
            )
        )
        title.text = nav.navItem.title?.get()
        // An item with a target navigates, while one without acts as an expand/collapse header,
        // the same as tapping the arrow.
        title.setOnClickListener {
            if (nav.navItem.target != null) {
                firebaseAnalytics.onMenuItemClick(nav.navItem, false)
                it.context.getApp().navigationLinks.onNext(nav.navItem)
            } else {
                expandCollapseManager?.toggleChildren(true)
            }
        }

        val app = itemView.context.getApp()

        // The app-wide delegate decides, per row and selection, whether the icon is shown at all.
        if (app.sideNavigationUiDelegate.showNavigationIcon(nav, selectedItem)) {
            icon.isVisible = true
            bindIcon(nav.navItem, icon, isSelected)
        } else {
            icon.isVisible = false
        }

        // The holder is recycled across rows, so children from the previously bound Nav must be
        // cleared or they would accumulate.
        children.removeAllViews()
        nav.children.forEach {
            children.addView(
                createChildView(it, selectedItem)
            )
        }

        // First use of arrow here triggers its lazy setup, which attaches its click listener.
        expandCollapseManager = SideNavigationExpandCollapseManager(
            itemView.context, nav, arrow, children
        )
    }

    /**
     * Inflated with children as the parent only for layout params and not attached, because bind
     * adds it. Child taps navigate directly without analytics or expand handling.
     */
    private fun createChildView(childNavItem: NavItem, selectedItem: Int): View {
        val view = LayoutInflater.from(itemView.context).inflate(
            R.layout.navigation_side_item_child, children, false
        )

        val title = view.findViewById<TextView>(R.id.title)

        title.text = childNavItem.title?.get()

        view.setOnClickListener {
            it.context.getApp().navigationLinks.onNext(childNavItem)
        }

        val isSelected = selectedItem == childNavItem.id
        view.findViewById<TextView>(R.id.title).setTextColor(
            ContextCompat.getColor(
                itemView.context, if (isSelected) {
                    R.color.navigation_item_child_text_selected
                } else {
                    R.color.navigation_item_child_text_unselected
                }
            )
        )

        val icon = view.findViewById<ImageView>(R.id.icon)

        val app = itemView.context.getApp()

        if (app.sideNavigationUiDelegate.showNavigationIconChild(childNavItem, selectedItem)) {
            icon.isVisible = true
            bindIcon(childNavItem, icon, isSelected)
        } else {
            icon.isVisible = false
        }

        return view
    }

    /**
     * Looks up a drawable by name in the app package. Null or blank gives -1. Otherwise the exact
     * name's id is used when it exists, else the id of "<name>_default", which is 0 if neither
     * exists. For example, "home" with only home_default present resolves to home_default.
     */
    private fun getDrawableId(name: String?): Int {
        name.let {
            if (name.isNullOrBlank())
                return -1
            val packageName = itemView.context.getApp().packageName
            val drawableId = itemView.context.getApp().resources.getIdentifier(
                it,
                "drawable",
                packageName
            )
            val defaultDrawable = itemView.context.getApp().resources.getIdentifier(
                "${it}_default",
                "drawable",
                packageName
            )
            return if (drawableId > 0) drawableId else defaultDrawable
        }
    }

    /**
     * Two paths. Without menu_icon, a local drawable is tinted by selection and sized through toPx
     * from 35. With menu_icon, Picasso loads it untinted and it is sized through toPx from 65.
     */
    private fun bindIcon(navItem: NavItem, view: ImageView, isSelected: Boolean) {
        if (navItem.menu_icon.isNullOrEmpty()) {
            val drawableId = getDrawableId(navItem.icon)
            val tintRes = if (isSelected) {
                R.color.navigation_item_icon_selected
            } else {
                R.color.navigation_item_icon_unselected
            }
            // If the tint color cannot be resolved, the tint is cleared instead of letting the
            // exception escape.
            try {
                view.setColorFilter(
                    ContextCompat.getColor(
                        itemView.context, tintRes
                    )
                )
            } catch (ex: Exception) {
                view.colorFilter = null
            }
            // Both -1 (blank name) and 0 (no resource found) fail this check, which hides the
            // icon.
            if (drawableId > 0) {
                view.setImageResource(drawableId)
                view.isVisible = true
            } else {
                view.setImageDrawable(null)
                view.isVisible = false
            }
            view.layoutParams.width = 35.toPx()
        } else {
            Picasso.get().load(navItem.menu_icon).into(view)
            view.isVisible = true
            // Clears any tint left on this recycled ImageView by an earlier local-drawable bind.
            view.colorFilter = null
            view.layoutParams.width = 65.toPx()
        }
    }
}
