/*
 * Adjusts a player config before playback. It attaches the auth token under "authorization" to the
 * stream URL request and to the Chromecast credentials and heartbeat requests. It then sets
 * casting, start position, end screen and analytics, lets the base class adapt, and hands the
 * final config to the callback. changeFeatureAccess separately turns each premium feature the user
 * lacks into a denied player feature.
 */
package ag.sportradar.android.spott.ui.player

import ag.sportradar.android.spott.api.model.PremiumFeatures
import ag.sportradar.android.spott.io.PlayerConfigChangedCallback
import ag.sportradar.avvplayer.config.AVVConfig
import ag.sportradar.avvplayer.config.AVVConfigAdaptationCallback
import ag.sportradar.avvplayer.player.feature.AVVFeatureConfig
import ag.sportradar.avvplayer.player.feature.AVVFeatureType
import ag.sportradar.avvplayer.player.playbackoptions.PlayPosition
import ag.sportradar.avvplayer.task.http.AVVPostRequestData

import java.util.concurrent.TimeUnit

import org.json.JSONObject

open class OttVideoConfigRequestDataCallback(private val authToken: String,
                                             private val chromeCastEnabled: Boolean,
                                             val features: List<PremiumFeatures.Feature>,
                                             val seekTo: Long,
                                             val endScreenEnabled: Boolean?,
                                             private val callback: PlayerConfigChangedCallback)
    :AVVConfigAdaptationCallback() {
    override fun adaptConfig(config: AVVConfig) {
        config.streamUrlProviderInfo.requestData = AVVPostRequestData(mapOf("authorization" to authToken))

        config.casting.chromecast.credentialsRequest?.setRequestData(AVVPostRequestData(mapOf("authorization" to authToken)))

        config.casting.chromecast.isEnabled = chromeCastEnabled

        // Only the heartbeat initialize body carries data, the video id under "media"; validation
        // and cancel send empty JSON objects.
        config.heartbeat.initializeRequest?.setRequestData(AVVPostRequestData(mapOf("authorization" to authToken), JSONObject().apply {
            put("media", config.videoId)
        }))

        // Called without a safe call, so the config must always have a validation request.
        config.heartbeat.validationRequest.setRequestData(AVVPostRequestData(mapOf("authorization" to authToken), JSONObject()))

        config.heartbeat.cancelRequest?.setRequestData(AVVPostRequestData(mapOf("authorization" to authToken), JSONObject()))

        // seekTo is in seconds; 0 or negative keeps the config's own start position, while 90
        // starts playback at 1:30.
        if(seekTo > 0) {
            config.playbackOptions.playPosition = PlayPosition.absolute(seekTo, TimeUnit.SECONDS)
        }

        // Null leaves the end screen setting from the config unchanged.
        endScreenEnabled?.let {
            config.endScreen.setEnabled(it)
        }

        config.analytics.setEnabled(true)

        // The base class runs after these changes, and the callback then receives the config with
        // all of them applied.
        super.adaptConfig(config)
        callback.onPlayerConfigChanged(config)
    }

    /**
     * Only features with access_granted false are handled; for example [hd denied, dvr granted]
     * denies just HD. Names other than the four below are ignored.
     */
    override fun changeFeatureAccess(featureConfig: AVVFeatureConfig) {
        features.filter { !it.access_granted }.forEach {
            when (it.name) {
                "advertisement" -> featureConfig.denyAccess(AVVFeatureType.FEWER_ADS)
                "hd" -> featureConfig.denyAccess(AVVFeatureType.HD)
                "dvr" -> featureConfig.denyAccess(AVVFeatureType.DVR)
                "casting" -> featureConfig.denyAccess(AVVFeatureType.CASTING)
            }
        }
    }
}
