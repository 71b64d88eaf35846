package ag.sportradar.avvplayer.player.advertisement

import ag.sportradar.avvplayer.player.ui.OverlayDelegate

import android.view.View
import android.view.ViewGroup

/**
 * Plays an ad in a view over the player. The player adds the returned view to [parent] and waits
 * for [listener] to tell it the ad has finished or failed.
 */
interface AVVAdvertisementOverlayDelegate : OverlayDelegate {
    fun onCreateAdView(
        parent: ViewGroup,
        ad: AVVAdvertisement,
        group: AdGroup,
        listener: AVVAdOverlayListener
    ): View

    fun adIsPlaying(): Boolean

    fun pauseAd()

    fun resumeAd()

    fun destroy()
}
