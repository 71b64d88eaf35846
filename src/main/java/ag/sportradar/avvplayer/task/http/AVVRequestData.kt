package ag.sportradar.avvplayer.task.http

/**
 * What a request sends besides its URL. This base sends only headers, so the request is a GET;
 * [AVVPostRequestData] adds a body and makes it a POST.
 */
open class AVVRequestData @JvmOverloads constructor(val headers: Map<String, String> = emptyMap())
