package ag.sportradar.avvplayer.player

import ag.sportradar.avvplayer.player.advertisement.ima.AVVIMAOverlay
import ag.sportradar.avvplayer.player.analytics.BitmovinAnalyticsDelegate
import ag.sportradar.avvplayer.player.controls.AVVControlOverlayDelegate
import ag.sportradar.avvplayer.player.controls.AVVDefaultControlOverlay
import ag.sportradar.avvplayer.player.endscreen.AVVDefaultEndScreenOverlay
import ag.sportradar.avvplayer.player.exoplayer.AVVPlayerSettings
import ag.sportradar.avvplayer.player.feature.AVVFeatureOverlayDelegate

import android.content.Context
import android.view.ViewGroup

/**
 * Builds an [AVVPlayer] that plays in the given container. Without a control overlay the player
 * uses [AVVDefaultControlOverlay]; without a feature overlay the promo button shows nothing. End
 * screen, ads (IMA) and analytics (Bitmovin) use the player's own delegates.
 */
class AVVPlayerBuilder(private val context: Context) {

    private var playerContainer: ViewGroup? = null
    private var controlOverlay: AVVControlOverlayDelegate = AVVDefaultControlOverlay()
    private var featureOverlay: AVVFeatureOverlayDelegate? = null

    fun setPlayerContainer(container: ViewGroup): AVVPlayerBuilder = apply { playerContainer = container }

    fun setControlOverlay(overlay: AVVControlOverlayDelegate): AVVPlayerBuilder = apply { controlOverlay = overlay }

    fun setFeatureOverlay(overlay: AVVFeatureOverlayDelegate): AVVPlayerBuilder = apply { featureOverlay = overlay }

    fun build(): AVVPlayer = AVVPlayer(
        context,
        checkNotNull(playerContainer) { "AVVPlayerBuilder needs a player container" },
        controlOverlay,
        featureOverlay,
        AVVPlayerSettings(),
        AVVDefaultEndScreenOverlay(),
        AVVIMAOverlay(),
        listOf(BitmovinAnalyticsDelegate())
    )
}
