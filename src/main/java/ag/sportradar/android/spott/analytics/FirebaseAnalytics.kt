/*
 * Logs app events through the Firebase Analytics instance for the given context. Menu and video
 * clicks send the item's id and name in a bundle. App open, login and sign-up are logged with no
 * parameters.
 */
package ag.sportradar.android.spott.analytics

import ag.sportradar.android.spott.api.model.NavItem
import ag.sportradar.android.spott.api.model.Video

import android.content.Context

import androidx.core.os.bundleOf

class FirebaseAnalytics(context: Context) {

    private val fb = com.google.firebase.analytics.FirebaseAnalytics.getInstance(context)

    fun onMenuItemClick(item: NavItem, isBottomMenu: Boolean) {
        // The item_category value tells menu clicks apart by placement: "bottom" or "side".
        val type = if (isBottomMenu) "bottom" else "side"
        fb.logEvent("menu_click", bundleOf(
            "item_id" to item.id,
            "item_name" to item.title?.get(),
            "item_category" to type
        ))
    }

    fun onVideoItemClick(item: Video) {
        fb.logEvent("video_click", bundleOf(
            "item_id" to item.id,
            "item_name" to item.title(),
        ))
    }

    fun onAppOpen() {
        fb.logEvent("app_open", null)
    }

    fun onLogin() {
        fb.logEvent("login", null)
    }

    fun onSignUp() {
        fb.logEvent("sign_up", null)
    }
}
