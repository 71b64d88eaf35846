package ag.sportradar.avvplayer.player.feature

import ag.sportradar.avvplayer.config.ConfigItemParser
import ag.sportradar.avvplayer.util.getOrSkipString

import org.json.JSONException
import org.json.JSONObject

/**
 * Retrieves [AVVFeatureConfig] from response [JSONObject].
 * Features are represented with [MutableList] of [AVVFeature], which holds an [AVVFeatureType] and boolean.
 * This boolean can either block or grant access to a [AVVFeatureType].
 * */

class FeatureParser : ConfigItemParser<AVVFeatureConfig> {

    /**
     * Parse formatted list of premium features and the premium url from a json body of response.
     * */
    @Throws(JSONException::class)
    override fun parse(json: JSONObject): AVVFeatureConfig {

        // optJSONArray returns null when the key is missing or is not an array. In that case the
        // config has no features instead of throwing.
        val featuresArray = json.optJSONArray("premiumFeatures")
        val featureConfigBuilder = AVVFeatureConfig.Builder()

        json.getOrSkipString("premiumUrl") { url ->
            featureConfigBuilder.url(url)
        }

        featuresArray?.run {
            for (i in 0 until this.length()) {
                val featureType = AVVFeatureType.fromString(this.getString(i))
                // The builder drops UNKNOWN and repeated entries, so the first occurrence of each
                // type is kept with its default access.
                featureConfigBuilder.addFeature(featureType)
            }
        }

        return featureConfigBuilder.build()
    }
}
