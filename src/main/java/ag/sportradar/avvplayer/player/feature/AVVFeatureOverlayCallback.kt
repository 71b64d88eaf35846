/*
 * Implemented by FeatureOverlayCreator, which removes the overlay view from its container.
 */
package ag.sportradar.avvplayer.player.feature

interface AVVFeatureOverlayCallback {
    fun closeFeatureOverlay()
}
