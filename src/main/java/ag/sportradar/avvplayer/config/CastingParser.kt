/*
 * Turns the optional casting.chromecast object of the config root into the casting config, which
 * is disabled and has no credentials request by default.
 */
package ag.sportradar.avvplayer.config

import ag.sportradar.avvplayer.task.http.AVVRequestDef
import ag.sportradar.avvplayer.util.getOrSkipBoolean
import ag.sportradar.avvplayer.util.getOrSkipString
import org.json.JSONObject

/**
 * Reads casting{chromecast{enabled, credentialsUrl}}; casting is off without them.
 */
class CastingParser : ConfigItemParser<AVVCastingConfig> {
    override fun parse(json: JSONObject): AVVCastingConfig {
        var enabled = false
        var credentialsRequest: AVVRequestDef? = null
        // optJSONObject yields null for a missing or non-object key, so a missing object at either
        // level skips the block and keeps both defaults.
        json.optJSONObject("casting")?.optJSONObject("chromecast")?.run {
            getOrSkipBoolean("enabled") { enabled = it }
            getOrSkipString("credentialsUrl") { credentialsRequest = AVVRequestDef(it) }
        }
        return AVVCastingConfig(AVVChromecastConfig(enabled, credentialsRequest))
    }
}
