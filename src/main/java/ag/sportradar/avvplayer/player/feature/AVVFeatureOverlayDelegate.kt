package ag.sportradar.avvplayer.player.feature

import ag.sportradar.avvplayer.config.AVVConfig
import ag.sportradar.avvplayer.player.ui.OverlayDelegate

import android.view.View
import android.view.ViewGroup

/**
 * Creates the view that offers a premium feature the user has no access to. The player adds the
 * returned view to [parent]; the view closes itself through [callback].
 */
interface AVVFeatureOverlayDelegate : OverlayDelegate {
    fun onCreateFeatureView(
        parent: ViewGroup,
        requestedFeature: AVVFeatureType?,
        config: AVVConfig,
        callback: AVVFeatureOverlayCallback
    ): View
}
