package ag.sportradar.avvplayer.config

import ag.sportradar.avvplayer.util.getOrSkipInt
import org.json.JSONObject

/**
 * Reads "videoId", the content id of the video the config plays; 0 when it is missing.
 */
class VideoIdParser : ConfigItemParser<Int> {
    override fun parse(json: JSONObject): Int {
        var videoId = 0
        json.getOrSkipInt("videoId") { videoId = it }
        return videoId
    }
}
