package ag.sportradar.avvplayer.player.metadata

import ag.sportradar.avvplayer.player.mediasession.AVVStreamType
import ag.sportradar.avvplayer.task.http.AVVRequestDef

/**
 * What is shown about the stream and how it is delivered. [streamType] is what the stream is
 * (live or on demand), [distributionType] how it is offered (e.g. a past live stream offered as
 * VOD); it defaults to the stream type. [streamStatusRequest] polls whether the event is live.
 */
class AVVStreamMetaData private constructor(
    val streamType: AVVStreamType,
    val distributionType: AVVStreamType,
    val title: String,
    val image: String,
    val backgroundImage: String,
    val date: AVVDate?,
    val isLive: Boolean,
    val isDelivered: Boolean,
    val streamStatusRequest: AVVRequestDef?
) {

    class Builder(private val streamType: AVVStreamType) {
        private var distributionType = streamType
        private var title = ""
        private var image = ""
        private var backgroundImage = ""
        private var date: AVVDate? = null
        private var isLive = false
        private var isDelivered = false
        private var streamStatusRequest: AVVRequestDef? = null

        fun title(title: String) = apply { this.title = title }
        fun image(image: String) = apply { this.image = image }
        fun backgroundImage(image: String) = apply { backgroundImage = image }
        fun date(date: String) = apply { this.date = AVVDate(date) }
        fun isLive(isLive: Boolean) = apply { this.isLive = isLive }
        fun isDelivered(isDelivered: Boolean) = apply { this.isDelivered = isDelivered }
        fun streamStatusRequest(url: String) = apply { streamStatusRequest = AVVRequestDef(url) }
        fun distributionType(type: AVVStreamType) = apply { distributionType = type }

        fun build() = AVVStreamMetaData(
            streamType, distributionType, title, image, backgroundImage, date,
            isLive, isDelivered, streamStatusRequest
        )
    }
}
