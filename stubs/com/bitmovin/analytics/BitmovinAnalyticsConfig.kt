// Stand-in for the Bitmovin analytics collector's configuration (com.bitmovin.analytics.BitmovinAnalyticsConfig):
// the licence keys and the video's metadata that a collector would report with.
package com.bitmovin.analytics

class BitmovinAnalyticsConfig(private val key: String, private val playerKey: String) {

    var videoId: String? = null
    var title: String? = null
    var cdnProvider: String? = null
    var customUserId: String? = null
    var customData1: String? = null
    var customData2: String? = null
    var customData3: String? = null
    var customData4: String? = null
    var customData5: String? = null
    var customData6: String? = null
    var customData7: String? = null

    private var isLive = false

    fun setIsLive(isLive: Boolean) {
        this.isLive = isLive
    }
}
