/*
 * Reads the optional provider URL from the streamUrlProvider object; it stays null when absent,
 * and the app sets the request data later.
 */
package ag.sportradar.avvplayer.config

import ag.sportradar.avvplayer.util.getOrSkipString
import org.json.JSONObject

/**
 * Reads streamUrlProvider{url}.
 */
class StreamUrlProviderInfoParser : ConfigItemParser<AVVStreamUrlProviderInfo> {
    override fun parse(json: JSONObject): AVVStreamUrlProviderInfo {
        var url: String? = null
        json.optJSONObject("streamUrlProvider")?.getOrSkipString("url") { url = it }
        return AVVStreamUrlProviderInfo(url)
    }
}
