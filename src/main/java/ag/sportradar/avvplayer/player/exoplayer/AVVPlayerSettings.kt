package ag.sportradar.avvplayer.player.exoplayer

import ag.sportradar.avvplayer.player.ui.AVVSurfaceType

/**
 * How [AVVExoplayerHolder] builds its ExoPlayer: buffering, renderers and the kind of surface the
 * video is drawn on. The holder reads these once, when it is built.
 */
class AVVPlayerSettings(
    private val bufferSettings: AVVBufferSettings = AVVBufferSettings(),
    private val rendererSettings: AVVRendererSettings = AVVRendererSettings(),
    private val preferredSurfaceType: AVVSurfaceType = AVVSurfaceType.SURFACE_VIEW
) {
    fun getBufferSettings(): AVVBufferSettings = bufferSettings

    fun getRendererSettings(): AVVRendererSettings = rendererSettings

    fun getPreferredSurfaceType(): AVVSurfaceType = preferredSurfaceType
}
