package ag.sportradar.avvplayer.player.ui

import android.content.Context
import android.view.SurfaceView
import android.view.TextureView
import android.view.View
import android.view.ViewGroup

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.video.VideoSize

/**
 * Draws the video of [player] on a surface of the given type. [view] keeps the video's aspect
 * ratio inside the space it is given, so a wrap-content height follows the video.
 */
class AVVVideoSurfaceManager(context: Context, surfaceType: AVVSurfaceType) {

    private val surface: View = when (surfaceType) {
        AVVSurfaceType.SURFACE_VIEW -> SurfaceView(context)
        AVVSurfaceType.TEXTURE_VIEW -> TextureView(context)
    }

    private val aspectRatioLayout = AspectRatioFrameLayout(context).apply {
        addView(surface, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    val view: View = aspectRatioLayout

    private val videoSizeListener = object : Player.Listener {
        override fun onVideoSizeChanged(videoSize: VideoSize) {
            // Zero sizes are reported before the first frame; the layout then keeps its space.
            if (videoSize.width > 0 && videoSize.height > 0) {
                aspectRatioLayout.setAspectRatio(videoSize.width * videoSize.pixelWidthHeightRatio / videoSize.height)
            }
        }
    }

    /**
     * Setting a player attaches the surface to it; the previous player, if any, is detached.
     */
    var player: ExoPlayer? = null
        set(value) {
            field?.let { detach(it) }
            field = value
            value?.let { attach(it) }
        }

    private fun attach(player: ExoPlayer) {
        when (surface) {
            is SurfaceView -> player.setVideoSurfaceView(surface)
            is TextureView -> player.setVideoTextureView(surface)
        }
        player.addListener(videoSizeListener)
    }

    private fun detach(player: ExoPlayer) {
        player.removeListener(videoSizeListener)
        when (surface) {
            is SurfaceView -> player.clearVideoSurfaceView(surface)
            is TextureView -> player.clearVideoTextureView(surface)
        }
    }
}
