/*
 * Turns one ad JSON object into an AVVAdvertisement, or null if it is absent or lacks either "id"
 * or "url". "time" and "loop" are applied only when present, otherwise the builder keeps its
 * defaults.
 */
package ag.sportradar.avvplayer.player.advertisement

import org.json.JSONObject

class AVVAdvertisementParser {

    fun parseAdvertisement(advertisementJSONObject: JSONObject?): AVVAdvertisement? {
        if (advertisementJSONObject == null) {
            return null
        }
        var advertisement: AVVAdvertisement? = null
        if (advertisementJSONObject.has("id") && advertisementJSONObject.has("url")) {
            advertisement = AVVAdvertisement.Builder(
                advertisementJSONObject.optString("id"),
                advertisementJSONObject.optString("url")
            ).run {
                if (advertisementJSONObject.has("time")) {
                    // With the key present but not numeric, optInt gives 0.
                    time(advertisementJSONObject.optInt("time"))
                }
                if (advertisementJSONObject.has("loop")) {
                    loop(advertisementJSONObject.optBoolean("loop"))
                }
                build()
            }
        }
        return advertisement
    }
}
