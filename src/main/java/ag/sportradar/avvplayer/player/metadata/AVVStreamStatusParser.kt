package ag.sportradar.avvplayer.player.metadata

import ag.sportradar.avvplayer.config.ConfigItemParser
import org.json.JSONObject

/**
 * Reads the answer of the stream status request (pathToIsLive): {"status": "pre"|"live"|"post"}.
 * A missing or other value is UNKNOWN, which keeps the poll going.
 */
class AVVStreamStatusParser : ConfigItemParser<StreamStatus> {
    override fun parse(json: JSONObject): StreamStatus = StreamStatus.fromString(json.optString("status"))
}
