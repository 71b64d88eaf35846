// Stand-in for the cast media description (com.google.android.gms.cast.MediaInfo): what a cast session is told to
// play, as the cast stand-in's sessions hold it.
package com.google.android.gms.cast

import org.json.JSONObject

/**
 * [streamDuration] is in ms; a live stream has none (0 or less). [customData] is the sender's own data for the
 * receiver.
 */
class MediaInfo(
    val contentId: String,
    val streamType: Int,
    val metadata: MediaMetadata?,
    val streamDuration: Long,
    val customData: JSONObject? = null
) {
    companion object {
        const val STREAM_TYPE_BUFFERED = 1
        const val STREAM_TYPE_LIVE = 2
    }
}
