/*
 * Holds one push payload, replaced by each set call, until clear empties it.
 */
package ag.sportradar.android.spott.ui.notifications

import org.json.JSONObject

class NotificationsDeepLink {

    private var pushJson: JSONObject? = null

    fun set(pushJson: JSONObject) {
        this.pushJson = pushJson
    }

    fun get() = pushJson

    fun clear() {
        pushJson = null
    }
}
