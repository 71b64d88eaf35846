package ag.sportradar.avvplayer.player.ui

/**
 * The view the video is drawn on. A SurfaceView draws more efficiently; a TextureView can be
 * animated, scaled and faded like any other view.
 */
enum class AVVSurfaceType {
    SURFACE_VIEW,
    TEXTURE_VIEW
}
