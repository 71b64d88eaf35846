package ag.sportradar.avvplayer.player.exoplayer

/**
 * Which renderers the holder's renderers factory builds. By default no extension renderers are
 * used and ExoPlayer keeps its own codec queueing behaviour.
 */
class AVVRendererSettings(
    private val useExtensionRenderer: Boolean = false,
    private val preferExtensionRenderer: Boolean = false,
    private val mediaCodecAsyncQueueing: AVVMediaCodecAsyncQueuing = AVVMediaCodecAsyncQueuing.ASYNC_QUEUING_DEFAULT,
    private val synchronizeCodecInteractionsWithQueueingEnabled: Boolean = false
) {
    fun getUseExtensionRenderer(): Boolean = useExtensionRenderer

    fun getPreferExtensionRenderer(): Boolean = preferExtensionRenderer

    fun getMediaCodecAsyncQueueing(): AVVMediaCodecAsyncQueuing = mediaCodecAsyncQueueing

    fun getSynchronizeCodecInteractionsWithQueueingEnabled(): Boolean =
        synchronizeCodecInteractionsWithQueueingEnabled
}
