/*
 * Attaches Bitmovin's ExoPlayer collector to the player when the config loads. The collector is
 * configured from the handler's JSON fields and is detached when the media session is released.
 * The stream URL, error and player-destroy callbacks do nothing. A collector is only built when
 * both context and player are non-null and the "key" field is non-empty. Otherwise the delegate
 * stays active in AnalyticsCreator without collecting anything, and detaching is then a no-op.
 */
package ag.sportradar.avvplayer.player.analytics

import ag.sportradar.avvplayer.config.AVVConfig
import ag.sportradar.avvplayer.player.error.AVVError

import android.content.Context

import com.bitmovin.analytics.BitmovinAnalyticsConfig
import com.bitmovin.analytics.exoplayer.ExoPlayerCollector
import com.google.android.exoplayer2.ExoPlayer

import org.json.JSONObject

class BitmovinAnalyticsDelegate : AVVAnalyticsDelegate {

    /**
     * Null until a config load succeeds in building a collector; detaching does not clear it.
     */
    private var bitmovinAnalyticsCollector: ExoPlayerCollector? = null
    private val type: String = "bitmovin"

    override fun createAnalyticsOnConfigLoaded(context: Context?, exoPlayer: ExoPlayer?, analyticsData: JSONObject, config: AVVConfig) {
        if (context != null && exoPlayer != null) {
            // Unlike the optString reads below, getString throws JSONException when "key" is
            // absent.
            val key = analyticsData.getString("key")
            if (key.isNotEmpty()) {
                val bitmovinAnalyticsConfig = BitmovinAnalyticsConfig(key, analyticsData.optString("player"))
                // optString renders a JSON boolean true as "true", so both "isLive": true and
                // "isLive": "true" mark the stream live, and any other value does not.
                bitmovinAnalyticsConfig.setIsLive(analyticsData.optString("isLive") == "true")
                bitmovinAnalyticsConfig.videoId = analyticsData.optString("videoId")
                bitmovinAnalyticsConfig.title = analyticsData.optString("title")
                bitmovinAnalyticsConfig.cdnProvider = analyticsData.optString("cdnProvider")
                bitmovinAnalyticsConfig.customUserId = analyticsData.optString("userId")
                bitmovinAnalyticsConfig.customData1 = analyticsData.optString("customData1")
                bitmovinAnalyticsConfig.customData2 = analyticsData.optString("customData2")
                bitmovinAnalyticsConfig.customData3 = analyticsData.optString("customData3")
                bitmovinAnalyticsConfig.customData4 = analyticsData.optString("customData4")
                bitmovinAnalyticsConfig.customData5 = analyticsData.optString("customData5")
                bitmovinAnalyticsConfig.customData6 = analyticsData.optString("customData6")
                bitmovinAnalyticsConfig.customData7 = analyticsData.optString("customData7")
                val collector = ExoPlayerCollector(bitmovinAnalyticsConfig, context.applicationContext)
                collector.attachPlayer(exoPlayer)
                bitmovinAnalyticsCollector = collector
            }
        }
    }

    override fun destroyAnalyticsOnMediaSessionReleased(exoPlayer: ExoPlayer?) {
        // Only detaches the player; the collector is kept, and nothing happens if none was built.
        bitmovinAnalyticsCollector?.detachPlayer()
    }

    override fun createAnalyticsOnStreamUrlProvided(context: Context?, exoPlayer: ExoPlayer?, analyticsData: JSONObject, config: AVVConfig, streamUrl: String) {

    }

    /**
     * Nothing is released here; the collector is only detached through media session release.
     */
    override fun destroyAnalyticsOnPlayerDestroyed() {}

    override fun onAVVError(context: Context?, exoPlayer: ExoPlayer?, analyticsData: JSONObject, error: AVVError) {

    }

    override fun getType(): String {
        return type
    }
}
