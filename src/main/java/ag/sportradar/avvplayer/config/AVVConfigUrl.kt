package ag.sportradar.avvplayer.config

import ag.sportradar.avvplayer.player.error.AVVError
import ag.sportradar.avvplayer.task.http.AVVHttpRequest
import ag.sportradar.avvplayer.task.http.AVVRequestDef
import io.reactivex.Single
import org.json.JSONObject

/**
 * A player config served at [url]; it is loaded and parsed each time [toConfig] is subscribed.
 */
class AVVConfigUrl(val url: String) : AVVPlayerConfigConvertible {

    /**
     * Loads on the subscribing thread. A failed connection, a non-2xx status or a body that is
     * not a JSON object ends in onError.
     */
    override fun toConfig(): Single<AVVConfig> = Single.fromCallable {
        val response = AVVHttpRequest(AVVRequestDef(url)).load()
        if (!response.isStatusOk) {
            throw AVVError.create(AVVError.Type.ConfigError, "Config $url answered ${response.code}", response.code)
        }
        AVVConfig(JSONObject(response.body ?: ""))
    }

    override fun toString(): String = "AVVConfigUrl($url)"
}
