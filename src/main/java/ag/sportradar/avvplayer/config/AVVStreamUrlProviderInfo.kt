package ag.sportradar.avvplayer.config

import ag.sportradar.avvplayer.task.http.AVVRequestData

/**
 * Where the stream URL is asked for when the config does not give it directly ([url] is null
 * then). [requestData] is set by the app, e.g. with its authorization header.
 */
class AVVStreamUrlProviderInfo(val url: String?, var requestData: AVVRequestData? = null)
