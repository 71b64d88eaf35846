package ag.sportradar.android.spott.api.model

import ag.sportradar.android.spott.getApp
import android.content.Context

data class NavItem(
        val id: Int,
        val icon: String?,
        val menu_icon: String?,
        val title: Translations<String>?,
        val target: Target?
) {
    /**
     * Only a target of type OTTSchedule gives a badge; a null target gives false.
     */
    fun hasBadge(): Boolean {
        return target?.type == TargetType.OTTSchedule
    }

    /**
     * Returns the drawable id of the navigation item icon, or of its "_default" variant if the icon itself is not found.
     * Returns null if the icon name is missing or blank.
     */
    fun getIconDrawableId(context: Context): Int? {
        icon ?: return null
        if (icon.isBlank()) return null
        val packageName = context.getApp().packageName

        val drawableId = context.getApp().resources.getIdentifier(icon, "drawable", packageName)
        val defaultDrawableId = context.getApp().resources.getIdentifier("${icon}_default", "drawable", packageName)
        // getIdentifier returns 0 for an unknown name, so when neither name resolves this returns
        // 0, not null.
        return if (drawableId > 0) drawableId else defaultDrawableId
    }
}
