/*
 * Builds a DVR config from JSON, passing the allowDVR boolean read by getOrSkipBoolean to the
 * builder before build().
 */
package ag.sportradar.avvplayer.player.controls

import ag.sportradar.avvplayer.config.ConfigItemParser
import ag.sportradar.avvplayer.util.getOrSkipBoolean

import org.json.JSONObject

class DvrParser() : ConfigItemParser<DVR> {
    override fun parse(json: JSONObject): DVR {
        val builder = DVR.Builder()

        json.getOrSkipBoolean("allowDVR") {
            builder.allowDvr(it)
        }
        return builder.build()
    }
}
