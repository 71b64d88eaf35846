/*
 * Binds one item of a bottom navigation bar inside a RecyclerView. bind stores the given Styling
 * for the colour helpers, then sets the title, icon, badge, click action and selection indicator.
 * When styling supplies a parsable primary colour, selected rows use it; otherwise they fall back
 * to colour resources. A tap logs the item to analytics and emits it on the app's navigationLinks
 * stream. Icons come either from a remote menu_icon URL through Picasso or from a local drawable
 * looked up by name.
 */
package ag.sportradar.android.spott.ui.navigation.bottom

import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.analytics.FirebaseAnalytics
import ag.sportradar.android.spott.api.model.NavItem
import ag.sportradar.android.spott.api.model.Styling
import ag.sportradar.android.spott.api.model.Translations
import ag.sportradar.android.spott.app
import ag.sportradar.android.spott.toColorIntOrNull
import ag.sportradar.android.spott.ui.view.LiveCountTextView

import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso

/**
 * The layout is chosen at runtime by the app's bottomNavigationUi, so any layout it returns must
 * contain the title, icon, badge and indicator ids that the lazy lookups below expect.
 */
class BottomNavigationViewHolder (parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context)
        .inflate(parent.context.app.bottomNavigationUi.itemLayoutId(), parent, false)!!
) {

    private var styling: Styling? = null

    private val title: TextView by lazy { itemView.findViewById<TextView>(R.id.title) }
    private val icon: ImageView by lazy { itemView.findViewById<ImageView>(R.id.icon) }
    private val badge: LiveCountTextView by lazy { itemView.findViewById<LiveCountTextView>(R.id.badge) }
    private val indicator: View by lazy { itemView.findViewById<View>(R.id.indicator) }

    private val firebaseAnalytics = FirebaseAnalytics(parent.context)

    fun bind(navItem: NavItem, selected: Boolean, styling: Styling?) {
        // This must be set before bindText and bindIcon run, because getTextColor and getIconColor
        // read this field rather than taking a parameter.
        this.styling = styling

        // A missing title becomes an empty string, so a recycled row never keeps the previous
        // item's text.
        val txt = navItem.title?.get() ?: ""
        bindText(txt, selected)
        bindIcon(navItem, selected)
        bindBadge(navItem.hasBadge())

        // The listener is replaced on every bind, so a recycled view always reports its current
        // navItem.
        itemView.setOnClickListener {
            firebaseAnalytics.onMenuItemClick(navItem, true)
            it.context.app.navigationLinks.onNext(navItem)
        }
        // The indicator shows only when the resource flag is true and the row is selected, and is
        // GONE in every other case.
        indicator.visibility = if (itemView.context.resources.getBoolean(R.bool.navigation_bottom_indicator) && selected) View.VISIBLE else View.GONE
    }

    private fun bindText(txt: String, selected: Boolean) {
        title.setTextColor(getTextColor(selected))
        title.text = txt
    }

    private fun bindIcon(navItem: NavItem, selected: Boolean) {
        // Without a menu_icon URL, a local drawable is used and tinted with SRC_ATOP. An
        // unresolved name clears the image so a recycled row drops its old icon.
        if (navItem.menu_icon.isNullOrEmpty()) {
            val drawable = getDrawableId(navItem.icon)
            if (drawable > 0) {
                icon.setImageResource(drawable)
                icon.setColorFilter(getIconColor(selected), PorterDuff.Mode.SRC_ATOP)
            } else {
                icon.setImageDrawable(null)
            }
        } else {
            // The tint from an earlier local-icon bind would otherwise stay on the view and
            // recolour the remote image.
            icon.clearColorFilter()
            Picasso.get().load(navItem.menu_icon).into(icon)
        }
    }

    // Looks up the drawable by name, falling back to "<name>_default" when it is missing.
    private fun getDrawableId(name: String?): Int {
        // Returns -1 for a blank name, and bindIcon treats any value of 0 or below as no drawable.
        if (name.isNullOrBlank()) {
            return -1
        }
        val packageName = itemView.context.app.packageName
        return itemView.context.app.resources.getIdentifier(
            name,
            "drawable",
            packageName
        ).let {
            // getIdentifier returns 0 when the name is not found. For example, if "home" is
            // missing, "home_default" is tried, and if that is also missing the result is 0.
            if (it <= 0) {
                itemView.context.app.resources.getIdentifier(
                    "${name}_default",
                    "drawable",
                    packageName
                )
            } else {
                it
            }
        }
    }

    private fun bindBadge(hasBadge: Boolean) {
        if (hasBadge && itemView.context.resources.getBoolean(R.bool.navigation_bottom_live_badge)) {
            badge.show()
        } else {
            badge.hide()
        }
        // The badge colour comes from the app-wide styling, not from the styling passed to bind,
        // and it is applied only when the background is a GradientDrawable.
        val bg = badge.background as? GradientDrawable
        if (bg != null) {
            val color = itemView.context.app.styling?.primaryColor?.toColorIntOrNull()
                ?: ContextCompat.getColor(itemView.context, R.color.navigation_item_badge_background)
            bg.color = ColorStateList.valueOf(color)
        }
    }

    /**
     * A selected row uses the styling primary colour if it parses, otherwise
     * navigation_bottom_text_selected. An unselected row always uses the unselected resource.
     */
    private fun getTextColor(selected: Boolean): Int {
        val primaryColor =
            styling?.primaryColor?.let { it.toColorIntOrNull() } ?: ContextCompat.getColor(
                itemView.context,
                R.color.navigation_bottom_text_selected
            )
        val secondaryColor = ContextCompat.getColor(
            itemView.context,
            R.color.navigation_bottom_text_unselected
        )
        return if (selected) primaryColor else secondaryColor
    }

    /**
     * This works the same way as getTextColor, but with the icon colour resources.
     */
    private fun getIconColor(selected: Boolean): Int {
        val primaryColor =
            styling?.primaryColor?.let { it.toColorIntOrNull() } ?: ContextCompat.getColor(
                itemView.context,
                R.color.navigation_bottom_icon_selected
            )
        val secondaryColor = ContextCompat.getColor(
            itemView.context,
            R.color.navigation_bottom_icon_unselected
        )
        return if (selected) primaryColor else secondaryColor
    }
}
