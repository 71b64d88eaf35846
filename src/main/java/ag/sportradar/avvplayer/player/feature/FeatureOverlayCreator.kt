package ag.sportradar.avvplayer.player.feature

import ag.sportradar.avvplayer.config.AVVConfig

import android.view.View
import android.view.ViewGroup

/**
 * Shows the feature overlay delegate's view in [container] and removes it when the view asks to
 * close. At most one feature overlay is shown at a time.
 */
class FeatureOverlayCreator(
    private val container: ViewGroup,
    private val delegate: AVVFeatureOverlayDelegate,
    private val config: AVVConfig
) : AVVFeatureOverlayCallback {

    private var overlayView: View? = null

    fun create(feature: AVVFeatureType) {
        closeFeatureOverlay()
        overlayView = delegate.onCreateFeatureView(container, feature, config, this).also {
            container.addView(it)
        }
    }

    override fun closeFeatureOverlay() {
        overlayView?.let { container.removeView(it) }
        overlayView = null
    }
}
