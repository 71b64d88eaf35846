package ag.sportradar.avvplayer.player.chromecast.connection

import ag.sportradar.avvplayer.player.mediasession.AVVStreamType
import ag.sportradar.avvplayer.player.metadata.AVVDate

/**
 * Progress of the media playing on the cast device, in ms.
 */
data class AVVCastMediaProgress(
    val distributionType: AVVStreamType,
    val streamType: AVVStreamType,
    val scheduledFor: AVVDate?,
    val currentPosition: Long,
    val duration: Long
)
