package ag.sportradar.avvplayer.player.mediasession.heartbeat

/**
 * The answer of a heartbeat request; [data] carries the ticket after an initialize request.
 */
class AVVHeartbeatResponse(
    private val isSuccess: Boolean,
    val message: String?,
    val code: Int?,
    val data: String?
) {
    fun success(): Boolean = isSuccess
}
