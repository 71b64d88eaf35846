/*
 * Builds the heartbeat config from the optional heartbeat object, wrapping each URL as a request
 * definition and keeping the defaults for keys that are not read.
 */
package ag.sportradar.avvplayer.config

import ag.sportradar.avvplayer.task.http.AVVRequestDef
import ag.sportradar.avvplayer.util.getOrSkipInt
import ag.sportradar.avvplayer.util.getOrSkipString
import org.json.JSONObject

/**
 * Reads heartbeat{initializeUrl, validationUrl, cancelUrl, interval (seconds)}.
 */
class HeartbeatParser : ConfigItemParser<AVVHeartbeatConfig> {
    override fun parse(json: JSONObject): AVVHeartbeatConfig {
        var initializeRequest: AVVRequestDef? = null
        // Stays a request with an empty URL when validationUrl is not read, because the heartbeat
        // config needs a non-null validation request.
        var validationRequest = AVVRequestDef("")
        var cancelRequest: AVVRequestDef? = null
        // Validation runs every 60 seconds unless interval is read.
        var intervalSeconds = 60
        json.optJSONObject("heartbeat")?.run {
            getOrSkipString("initializeUrl") { initializeRequest = AVVRequestDef(it) }
            getOrSkipString("validationUrl") { validationRequest = AVVRequestDef(it) }
            getOrSkipString("cancelUrl") { cancelRequest = AVVRequestDef(it) }
            getOrSkipInt("interval") { intervalSeconds = it }
        }
        return AVVHeartbeatConfig(initializeRequest, validationRequest, cancelRequest, intervalSeconds)
    }
}
