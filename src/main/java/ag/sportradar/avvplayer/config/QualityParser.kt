package ag.sportradar.avvplayer.config

import ag.sportradar.avvplayer.util.getOrSkipInt
import org.json.JSONObject

/**
 * Reads quality{maxBitrate}; without it the bitrate is not limited.
 */
class QualityParser : ConfigItemParser<AVVQuality> {
    override fun parse(json: JSONObject): AVVQuality {
        var maxBitrate = Int.MAX_VALUE
        json.optJSONObject("quality")?.getOrSkipInt("maxBitrate") { maxBitrate = it }
        return AVVQuality(maxBitrate)
    }
}
