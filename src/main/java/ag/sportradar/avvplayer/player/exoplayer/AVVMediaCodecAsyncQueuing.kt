package ag.sportradar.avvplayer.player.exoplayer

/**
 * The MediaCodecAsyncAdapter of ExoPlayer can be used for configuring a MediaCodec to queue
 * input buffers and dequeue output buffers on a separate thread. Enables asynchronous
 * communication from MediaCodec to application.
 * [ASYNC_QUEUING_DEFAULT] ExoPlayer's default asynchronous buffer queuing behaviour is kept.
 * [ASYNC_QUEUING_ON] Asynchronous buffer queuing enabled for all.
 * [ASYNC_QUEUING_OFF] Asynchronous buffer queuing disabled for all.
 * */

enum class AVVMediaCodecAsyncQueuing {
    ASYNC_QUEUING_ON,
    ASYNC_QUEUING_OFF,
    /**
     * No factory call is made for this value, so ExoPlayer's own queuing behaviour applies.
     */
    ASYNC_QUEUING_DEFAULT
}
