package ag.sportradar.avvplayer.player.analytics

import ag.sportradar.avvplayer.config.AVVConfig
import ag.sportradar.avvplayer.player.error.AVVError
import ag.sportradar.avvplayer.util.AVVLog

import android.content.Context

import com.google.android.exoplayer2.ExoPlayer

import org.json.JSONObject

/**
 * Fans player lifecycle events out to analytics delegates. A config load activates each delegate
 * whose type has a handler in the config, keeping at most one active delegate per type. Every
 * later notification goes only to the active list and looks up the handler data again in the
 * config passed at that time. Player destroy clears the list. Until the config has been loaded,
 * the other notifications reach no delegate.
 */
class AnalyticsCreator(private val delegates: List<AVVAnalyticsDelegate>) {

    private val activeDelegatesList: ArrayList<AVVAnalyticsDelegate> = ArrayList()
    val activeAnalyticsHandlerCount: Int
        get() = activeDelegatesList.size

    fun createAnalyticsWhenConfigIsLoaded(
            context: Context?,
            exoPlayer: ExoPlayer?,
            config: AVVConfig
    ) {
        // Example: with a "bitmovin" delegate and one other, and a config listing only a
        // "bitmovin" handler, only the first is activated, so activeAnalyticsHandlerCount becomes
        // 1.
        delegates.forEach { delegate ->
            val analyticsData: JSONObject? = config.analytics.findHandler(delegate.getType())
            if (analyticsData != null) {
                addAnalyticsDelegateToList(delegate)
                AVVLog.d("Analytics", "Creates Analytics for Type ${delegate.getType()}")
                // Called even if a delegate of this type was already active, so loading the config
                // again repeats the create call.
                delegate.createAnalyticsOnConfigLoaded(context, exoPlayer, analyticsData, config)
            }
        }
    }

    private fun addAnalyticsDelegateToList(delegate: AVVAnalyticsDelegate) {
        // Deduplicates by type rather than by instance, so a second delegate with the same type is
        // never added to the list.
        val existing = activeDelegatesList.firstOrNull {
            it.getType() == delegate.getType()
        }
        if (existing == null) {
            activeDelegatesList.add(delegate)
        }
    }

    fun notifyAnalyticsWhenStreamUrlIsProvided(
            context: Context?,
            exoPlayer: ExoPlayer?,
            config: AVVConfig,
            streamUrl: String
    ) {
        activeDelegatesList.forEach { delegate ->
            val analyticsData = config.analytics.findHandler(delegate.getType())
            if (analyticsData != null) {
                AVVLog.d(
                        "Analytics",
                        "Notify analytics for type ${delegate.getType()} that streamUrl is provided"
                )
                delegate.createAnalyticsOnStreamUrlProvided(
                        context,
                        exoPlayer,
                        analyticsData,
                        config,
                        streamUrl
                )
            }
        }
    }

    fun notifyAnalyticsWhenMediaSessionIsReleased(exoPlayer: ExoPlayer?) {
        if (activeDelegatesList.isNotEmpty()) {
            activeDelegatesList.forEach { delegate ->
                AVVLog.d("Analytics", "release MediaSession ${delegate.getType()} ")
                delegate.destroyAnalyticsOnMediaSessionReleased(exoPlayer)
            }
        }
    }

    fun notifyAnalyticsWhenPlayerIsDestroyed() {
        if (activeDelegatesList.isNotEmpty()) {
            activeDelegatesList.forEach { delegate ->
                AVVLog.d("Analytics", "destroyPlayer ${delegate.getType()} ")
                delegate.destroyAnalyticsOnPlayerDestroyed()
            }
        }
        // Cleared after the notifications, so later events reach no delegate until the config is
        // loaded again.
        activeDelegatesList.clear()
    }

    /**
     * Types are returned in activation order.
     */
    fun activeTypes(): Array<String> {
        val list = ArrayList<String>()
        activeDelegatesList.forEach {
            list.add(it.getType())
        }
        return list.toTypedArray()
    }

    fun notifyAnalyticsWhenAVVPlayerFailed(
            context: Context?,
            exoPlayer: ExoPlayer?,
            config: AVVConfig,
            error: AVVError,
    ) {
        activeDelegatesList.forEach { delegate ->
            val analyticsData = config.analytics.findHandler(delegate.getType())
            if (analyticsData != null) {
                AVVLog.d(
                        "Analytics",
                    "Notify analytics for type ${delegate.getType()} that player has failed."
                )
                delegate.onAVVError(context, exoPlayer, analyticsData, error)
            }
        }
    }
}
