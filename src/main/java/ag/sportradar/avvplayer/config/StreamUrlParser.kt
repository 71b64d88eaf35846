package ag.sportradar.avvplayer.config

import ag.sportradar.avvplayer.util.getOrSkipString
import org.json.JSONObject

/**
 * Reads "streamUrl"; empty when missing. The stream URL provider answers with the same key, so
 * this parser also reads its answer.
 */
class StreamUrlParser : ConfigItemParser<String> {
    override fun parse(json: JSONObject): String {
        var streamUrl = ""
        json.getOrSkipString("streamUrl") { streamUrl = it }
        return streamUrl
    }
}
