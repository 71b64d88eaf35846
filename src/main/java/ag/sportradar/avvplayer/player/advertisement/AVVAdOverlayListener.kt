/*
 * Receives start, finish and error events, each with the ad group and the ad.
 */
package ag.sportradar.avvplayer.player.advertisement

interface AVVAdOverlayListener {
    fun onAdStart(group: AdGroup, ad: AVVAdvertisement)

    fun onAdFinish(group: AdGroup, ad: AVVAdvertisement)

    fun onAdError(group: AdGroup, ad: AVVAdvertisement)
}
