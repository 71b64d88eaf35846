/*
 * Extracts a video id from a launching intent and keeps it until it is read once.
 * prepareFromIntent stores the id, and getDeeplinkVideoId returns it and clears it, so a later
 * call gives null.
 */
package ag.sportradar.android.spott.util

import android.content.Intent
import android.net.Uri
import android.text.TextUtils

import org.json.JSONException
import org.json.JSONObject

object DeeplinkUtils {

    private var deeplinkVideoId: Int? = null

    fun getDeeplinkVideoId(): Int? {
        val videoId = deeplinkVideoId
        deeplinkVideoId = null
        return videoId
    }

    fun prepareFromIntent(intent: Intent) {
        val pushWooshDeeplink = intent.extras?.getString("PUSH_RECEIVE_EVENT")
        val appLinkData = intent.data
        // Intent data wins over the push extra when both are present.
        deeplinkVideoId = when {
            appLinkData != null -> {
                extractVideoIdFromDeeplink(appLinkData)
            }
            pushWooshDeeplink != null -> {
                // Malformed text, or userdata without a videoId, is no deep link.
                try { extractVideoIdFromPushWoosh(JSONObject(pushWooshDeeplink)) } catch (e: JSONException) { null }
            }
            else -> null
        }
    }

    private fun extractVideoIdFromDeeplink(data: Uri): Int? {
        // A path ending in /123 gives 123, while /abc or an empty last segment gives null.
        return data.lastPathSegment
            ?.takeIf { it.isNotEmpty() && TextUtils.isDigitsOnly(it) }
            ?.toInt()
    }

    private fun extractVideoIdFromPushWoosh(jsonObject: JSONObject): Int? {
        return jsonObject.optJSONObject("userdata")?.getInt("videoId")
    }
}
