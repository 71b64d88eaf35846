package ag.sportradar.avvplayer.player.mediasession.heartbeat

import ag.sportradar.avvplayer.config.ConfigItemParser
import ag.sportradar.avvplayer.util.getOrSkipBoolean
import ag.sportradar.avvplayer.util.getOrSkipInt
import ag.sportradar.avvplayer.util.getOrSkipString
import org.json.JSONObject

/**
 * Reads {"success": Boolean, "message": String, "code": Int, "data": String}. A missing
 * "success" counts as a failure; the other keys stay null when missing.
 */
class AVVHeartbeatResponseParser : ConfigItemParser<AVVHeartbeatResponse> {

    override fun parse(json: JSONObject): AVVHeartbeatResponse {
        var success = false
        var message: String? = null
        var code: Int? = null
        var data: String? = null
        json.getOrSkipBoolean("success") { success = it }
        json.getOrSkipString("message") { message = it }
        json.getOrSkipInt("code") { code = it }
        json.getOrSkipString("data") { data = it }
        return AVVHeartbeatResponse(success, message, code, data)
    }
}
