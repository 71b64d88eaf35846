/*
 * Turns the config's "analytics" array into an AVVAnalytics by registering each object entry under
 * its "handler" string, so delegates can later look up their data by type.
 */
package ag.sportradar.avvplayer.player.analytics

import ag.sportradar.avvplayer.config.ConfigItemParser

import org.json.JSONArray
import org.json.JSONObject

class AVVAnalyticsParser : ConfigItemParser<AVVAnalytics> {

    private fun parseArray(handlerArray: JSONArray?): AVVAnalytics {
        val builder = AVVAnalytics.Builder()
        // A missing array, and any element that is not a JSON object, is skipped; with no usable
        // entries the result is an empty build.
        if (handlerArray != null) {
            val len: Int = handlerArray.length()
            for (i in 0 until len) {
                val analyticsData = handlerArray.optJSONObject(i)
                if (analyticsData != null) {
                    val handlerName = analyticsData.optString("handler")
                    builder.addHandler(handlerName, analyticsData)
                }
            }
        }
        return builder.build()
    }

    override fun parse(json: JSONObject): AVVAnalytics {
        return parseArray(json.optJSONArray("analytics"))
    }
}
