package ag.sportradar.avvplayer.task.http

/**
 * A request the config names by URL; its data (headers, body) is set later, e.g. by the app's
 * config adaptation callback, which is why it is settable.
 */
class AVVRequestDef @JvmOverloads constructor(val url: String, requestData: AVVRequestData? = null) {

    private var data: AVVRequestData? = requestData

    val requestData: AVVRequestData?
        get() = data

    fun setRequestData(requestData: AVVRequestData) {
        data = requestData
    }
}
