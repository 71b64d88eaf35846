/*
 * Contract for one analytics integration, identified by getType, which is matched against a
 * "handler" name in the config. AnalyticsCreator creates it when the config loads, notifies it of
 * stream URLs and errors, and tears it down on media session release and on player destroy.
 */
package ag.sportradar.avvplayer.player.analytics

import ag.sportradar.avvplayer.config.AVVConfig
import ag.sportradar.avvplayer.player.error.AVVError

import android.content.Context

import com.google.android.exoplayer2.ExoPlayer

import org.json.JSONObject

interface AVVAnalyticsDelegate {
    fun createAnalyticsOnConfigLoaded(context: Context?, exoPlayer: ExoPlayer?, analyticsData: JSONObject, config: AVVConfig)
    fun createAnalyticsOnStreamUrlProvided(context: Context?, exoPlayer: ExoPlayer?, analyticsData: JSONObject, config: AVVConfig, streamUrl: String)
    fun destroyAnalyticsOnPlayerDestroyed()
    fun destroyAnalyticsOnMediaSessionReleased(exoPlayer: ExoPlayer?)
    fun onAVVError(context: Context?, exoPlayer: ExoPlayer?, analyticsData: JSONObject, error: AVVError)
    fun getType(): String
}
