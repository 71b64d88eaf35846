/*
 * Builds one configured ExoPlayer together with the track selector and load control it uses, and
 * hands out views bound to that player. Property initializers run in declaration order, so buffer
 * settings, track selector, audio attributes and load control all exist before the player is
 * built, and the renderers factory is made from the settings during that build. The init block
 * then applies the audio attributes to the finished player. Later, createPlayerView attaches new
 * surfaces to the same player, and limitMaxVideoBitrateAccordingToConfig changes what it selects
 * through the shared track selector.
 */
package ag.sportradar.avvplayer.player.exoplayer

import ag.sportradar.avvplayer.config.AVVConfig
import ag.sportradar.avvplayer.player.ui.AVVVideoSurfaceManager

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout

import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.DefaultRenderersFactory.EXTENSION_RENDERER_MODE_OFF
import com.google.android.exoplayer2.DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON
import com.google.android.exoplayer2.DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.RenderersFactory
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DefaultAllocator

class AVVExoplayerHolder(val context: Context, val settings: AVVPlayerSettings) {

    //todo: refactor
    private val bufferSettings = settings.getBufferSettings()

    /**
     * The same selector instance is given to the player below, so parameters set on it later take
     * effect on playback.
     */
    val trackSelector = DefaultTrackSelector(context)

    /**
     * Holder class for ExoPlayer.
     * LoadControl - Allocator & Buffer Settings
     * Audio Attributes - Allow full control over audio from device
     * Track Selector - Select audio/video or caption tracks for download
     * Exo Player - The actual player that handles playback
     * */

    private val eAudioAttributes =
        AudioAttributes.Builder().setUsage(com.google.android.exoplayer2.C.USAGE_MEDIA)
            .setContentType(com.google.android.exoplayer2.C.CONTENT_TYPE_MOVIE).build()

    /**
     * Buffer durations are passed in ExoPlayer's order: minimum, maximum, needed to start, needed
     * to resume after a rebuffer. The builder rejects values where the minimum is below either
     * start threshold or the maximum is below the minimum.
     */
    private val exoLoadControl = DefaultLoadControl.Builder()
        .setAllocator(DefaultAllocator(true, com.google.android.exoplayer2.C.DEFAULT_BUFFER_SEGMENT_SIZE))
        .setBufferDurationsMs(
            bufferSettings.getMinimumBufferMs(),
            bufferSettings.getMaximumBufferMs(),
            bufferSettings.getBufferForPlaybackMs(),
            bufferSettings.getBufferForPlaybackAfterReBufferMs()
        )
        .setTargetBufferBytes(bufferSettings.getTargetBufferBytes())
        .setPrioritizeTimeOverSizeThresholds(bufferSettings.getPrioritizeTimeOverSizeThreshold())
        .build()

    /**
     * Must stay below trackSelector and exoLoadControl, because initializers run top to bottom and
     * both would still be unset if the player were built first.
     */
    val exoPlayer =
        ExoPlayer.Builder(
            context,
            buildRenderersFactory()
        )
            .setTrackSelector(trackSelector)
            .setLoadControl(exoLoadControl)
            .build()

    init {
        // Passing true lets ExoPlayer handle audio focus itself, pausing or ducking when other
        // apps take focus.
        exoPlayer.setAudioAttributes(eAudioAttributes, true)
    }

    /**
     * Each call creates a new surface manager attached to the same player, filling the parent's
     * width, wrapping its height and centered.
     */
    fun createPlayerView(): View {
        return with(AVVVideoSurfaceManager(context, settings.getPreferredSurfaceType())) {
            this.view.layoutParams =
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER
                )
            this.player = exoPlayer
            this.view
        }
    }

    /**
     * Presets track selector params to limit the max video bitrate to the quality's max bitrate set in the given [AVVConfig].
     * */
    fun limitMaxVideoBitrateAccordingToConfig(config: AVVConfig) {
        // The parameters start from defaults for the context, so only the max bitrate is set and
        // any other parameters on the selector are replaced. For example, a max bitrate of 2000000
        // excludes video tracks above 2 Mbps.
        config.getQuality().getMaxBitrate().run {
            DefaultTrackSelector.ParametersBuilder(context)
                .setMaxVideoBitrate(this)
        }.build().also { trackSelector.setParameters(it) }
    }

    private fun buildRenderersFactory(): RenderersFactory {
        val rendererSettings = settings.getRendererSettings()

        // Both flags false, or use false with prefer true, gives OFF; use and prefer both true
        // gives PREFER; use true with prefer false gives ON.
        val extensionsMode =
            if (rendererSettings.getUseExtensionRenderer())
                if (rendererSettings.getPreferExtensionRenderer()) EXTENSION_RENDERER_MODE_PREFER
                else EXTENSION_RENDERER_MODE_ON
            else
                EXTENSION_RENDERER_MODE_OFF

        return DefaultRenderersFactory(context)
            .setExtensionRendererMode(extensionsMode)
            .apply {
                // DEFAULT leaves ExoPlayer's own async queueing choice in place.
                when (rendererSettings.getMediaCodecAsyncQueueing()) {
                    AVVMediaCodecAsyncQueuing.ASYNC_QUEUING_ON -> forceEnableMediaCodecAsynchronousQueueing()
                    AVVMediaCodecAsyncQueuing.ASYNC_QUEUING_OFF -> forceDisableMediaCodecAsynchronousQueueing()
                    else -> Unit
                }

            }
            .experimentalSetSynchronizeCodecInteractionsWithQueueingEnabled(
                rendererSettings.getSynchronizeCodecInteractionsWithQueueingEnabled()
            )
    }

}
