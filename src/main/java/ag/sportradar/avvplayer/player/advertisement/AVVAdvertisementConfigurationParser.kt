/*
 * Reads advertisement settings from the "advertisement" object of a config JSON into an
 * AVVAdvertisementConfiguration. parse fills a builder with the flags and URLs, then with default
 * and premium ad lists. Three thin wrappers pick the array key for pre-, mid- and post-rolls and
 * share one list walker. The walker hands each element to AVVAdvertisementParser and passes each
 * non-null result to a callback that adds it to the matching builder slot.
 */
package ag.sportradar.avvplayer.player.advertisement

import ag.sportradar.avvplayer.config.ConfigItemParser
import ag.sportradar.avvplayer.util.getOrSkipBoolean
import ag.sportradar.avvplayer.util.getOrSkipString
import org.json.JSONArray
import org.json.JSONObject

class AVVAdvertisementConfigurationParser : ConfigItemParser<AVVAdvertisementConfiguration> {

    override fun parse(json: JSONObject): AVVAdvertisementConfiguration {
        // optJSONObject yields null when the key is missing or not an object, so the run block is
        // skipped and build() sees an untouched builder.
        val advertisementJSONObject = json.optJSONObject("advertisement")
        val builder = AVVAdvertisementConfiguration.Builder().apply {
            advertisementJSONObject?.run {
                getOrSkipBoolean("enabled") { enabled(it) }
                getOrSkipString("client") { clientName -> client(clientName) }
                getOrSkipString("adTriggerUrl") { url -> adTriggerUrl(url) }
                parsePreRollList(this) { ad -> addDefaultPreRoll(ad) }
                parseMidRollList(this) { ad -> addDefaultMidRoll(ad) }
                parsePostRollList(this) { ad -> addDefaultPostRoll(ad) }
                // Premium lists use the same array keys, nested under "premium"; enabled, client
                // and adTriggerUrl are read only from the top level.
                optJSONObject("premium")?.let { premiumJSONObject ->
                    parsePreRollList(jsonObject = premiumJSONObject) { ad -> addPremiumPreRoll(ad) }
                    parseMidRollList(jsonObject = premiumJSONObject) { ad -> addPremiumMidRoll(ad) }
                    parsePostRollList(jsonObject = premiumJSONObject) { ad -> addPremiumPostRoll(ad) }
                }
            }
        }
        return builder.build()
    }

    private fun parsePreRollList(
        jsonObject: JSONObject,
        method: (advertisement: AVVAdvertisement) -> Unit
    ) = parseAdvertisementList(jsonObject = jsonObject, name = "prerolls", method = method)

    private fun parseMidRollList(
        jsonObject: JSONObject,
        method: (advertisement: AVVAdvertisement) -> Unit
    ) = parseAdvertisementList(jsonObject = jsonObject, name = "invideos", method = method)

    private fun parsePostRollList(
        jsonObject: JSONObject,
        method: (advertisement: AVVAdvertisement) -> Unit
    ) = parseAdvertisementList(jsonObject = jsonObject, name = "postrolls", method = method)

    private fun parseAdvertisementList(
        jsonObject: JSONObject,
        name: String,
        method:
        (advertisement: AVVAdvertisement) -> Unit
    ) {
        // A missing or non-array key becomes an empty array, so the loop runs zero times and
        // nothing is added.
        val advertisementList = jsonObject.optJSONArray(name) ?: JSONArray()
        advertisementList.run {
            (0 until length()).forEach { index ->
                val advertisement = AVVAdvertisementParser().parseAdvertisement(
                    optJSONObject(index)
                )
                // Elements that are not objects, or that lack id or url, come back null and are
                // skipped; the rest are added in array order.
                advertisement?.run(method)
            }
        }
    }
}
