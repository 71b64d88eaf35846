package ag.sportradar.avvplayer.task.http

import ag.sportradar.avvplayer.config.ConfigItemParser
import io.reactivex.Observable
import org.json.JSONException
import org.json.JSONObject

class AVVHttpResponse(val url: String, val code: Int, val body: String?) {

    val isStatusOk: Boolean
        get() = code in 200..299

    /**
     * Null for an empty body; a body that is not a JSON object throws JSONException.
     */
    @Throws(JSONException::class)
    fun <T> parseBody(parser: ConfigItemParser<T>): T? {
        if (body.isNullOrBlank()) return null
        return parser.parse(JSONObject(body))
    }

    /**
     * An empty body completes without an item; a malformed one ends in onError.
     */
    fun <T : Any> parseBodyObs(parser: ConfigItemParser<T>): Observable<T> = Observable.defer {
        parseBody(parser)?.let { Observable.just(it) } ?: Observable.empty()
    }

    override fun toString(): String = "AVVHttpResponse($code $url, body=$body)"
}
