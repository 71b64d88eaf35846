/*
 * Shows an IMA ad inside an inflated overlay view and reports its lifecycle to an
 * AVVAdOverlayListener. onCreateAdView first releases any previous ad, then stores the ad, group
 * and listener and posts loadAd. loadAd builds a display container with an SDK-owned player,
 * creates an AdsLoader and requests the ad tag. onAdsManagerLoaded takes the AdsManager and calls
 * init. The LOADED event starts playback, STARTED marks the ad as playing, and ALL_ADS_COMPLETED
 * or any error tears everything down before notifying the listener. onCreateAdView must run before
 * any SDK callback, because the listener, ad and group are lateinit.
 */
package ag.sportradar.avvplayer.player.advertisement.ima

import ag.sportradar.avvplayer.R
import ag.sportradar.avvplayer.player.advertisement.AVVAdOverlayListener
import ag.sportradar.avvplayer.player.advertisement.AVVAdvertisement
import ag.sportradar.avvplayer.player.advertisement.AVVAdvertisementOverlayDelegate
import ag.sportradar.avvplayer.player.advertisement.AdGroup
import ag.sportradar.avvplayer.util.AVVLog
import ag.sportradar.avvplayer.util.AVVUrlUtil

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.api.AdsLoader
import com.google.ads.interactivemedia.v3.api.AdsManager
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory

class AVVIMAOverlay : AVVAdvertisementOverlayDelegate,AdErrorEvent.AdErrorListener, AdEvent.AdEventListener, AdsLoader.AdsLoadedListener {

    private val TAG = "AVVIMAOverlay"
    /**
     * Created anew by every loadAd; destroy removes this object's listeners from it but keeps the
     * reference.
     */
    private var adsLoader: AdsLoader? = null
    /**
     * Set only in onAdsManagerLoaded and cleared by destroy, so pause and resume do nothing before
     * an ad is loaded or after it finishes.
     */
    private var manager: AdsManager? = null
    lateinit var ad: AVVAdvertisement
    lateinit var group: AdGroup
    lateinit var observer: AVVAdOverlayListener
    /**
     * True from the STARTED event until the next destroy.
     */
    private var isPlaying: Boolean = false

    override fun onCreateAdView(
            parent: ViewGroup,
            ad: AVVAdvertisement,
            group: AdGroup,
            listener: AVVAdOverlayListener
    ): View {
        AVVLog.d(TAG, "onCreateAdView: " + ad.id)
        // Runs before the fields are replaced, so the old manager is released and the old loader
        // stops calling back into this shared object.
        destroy()
        this.observer = listener
        this.ad = ad
        this.group = group
        val view =
                LayoutInflater.from(parent.context).inflate(R.layout.avv_ad_overlay, parent, false)
        val adUiContainer: ViewGroup = view.findViewById(R.id.adOverlay)
        // Deferred to the view's message queue, so the request starts after this method has
        // returned the view to its caller.
        view.post { loadAd(ad, adUiContainer = adUiContainer)}
        return view
    }

    override fun adIsPlaying(): Boolean {
        return isPlaying
    }

    override fun pauseAd() {
        manager?.pause()
    }

    override fun resumeAd() {
        manager?.resume()
    }

    private fun loadAd(ad: AVVAdvertisement,adUiContainer: ViewGroup) {
        val sdkFactory = ImaSdkFactory.getInstance()

        // Create an AdDisplayContainer with a player owned by the SDK.
        val adDisplayContainer =
                ImaSdkFactory.createAdDisplayContainer(
                        adUiContainer,
                        ImaSdkFactory.createSdkOwnedPlayer(adUiContainer.context, adUiContainer)
                )

        // Create the AdsLoader.
        val imaSdkSettings = sdkFactory.createImaSdkSettings()
        adsLoader = sdkFactory.createAdsLoader(adUiContainer.context, imaSdkSettings, adDisplayContainer)

        val adTagUrl = AVVUrlUtil.addHttpToUrl(ad.url)

        // Create an ad request with our ad tag.
        val request = sdkFactory.createAdsRequest()
        request.adTagUrl = adTagUrl

        AVVLog.v(TAG, "Load Ad " + ad.id + ": " + adTagUrl)


        // Listeners are attached before requestAds so that load results and errors for this
        // request reach this object.
        adsLoader?.addAdErrorListener(this)
        adsLoader?.addAdsLoadedListener(this)


        adsLoader?.requestAds(request)
    }

    override fun onAdEvent(event: AdEvent?) {
        AVVLog.d(TAG, "onAdEvent: " + event?.type)
        when (event?.type) {
            // Fired by the manager after the init call in onAdsManagerLoaded.
            AdEvent.AdEventType.LOADED -> {
                // Ads are ready to be played, so begin ad playback.
                manager?.start()

            }
            AdEvent.AdEventType.STARTED -> {
                isPlaying = true
                observer.onAdStart(group,ad)
            }
            // Tears down first, so the listener already sees adIsPlaying() return false when
            // onAdFinish is called.
            AdEvent.AdEventType.ALL_ADS_COMPLETED -> {
                destroy()
                observer.onAdFinish(group,ad)
            }
            else -> {
            }
        }
    }

    override fun destroy() {
        AVVLog.d(TAG, "destroy")
        adsLoader?.removeAdErrorListener(this)
        adsLoader?.removeAdsLoadedListener(this)

        isPlaying = false
        manager?.destroy()
        manager = null
    }

    /**
     * Reached from either the loader or the manager; each error path ends the ad and reports
     * onAdError.
     */
    override fun onAdError(event: AdErrorEvent?) {
        val msg =  event?.error?.message
        AVVLog.e(TAG, "onAdError: $msg")
        destroy()
        observer.onAdError(group,ad)
    }

    override fun onAdsManagerLoaded(adsManagerLoadedEvent: AdsManagerLoadedEvent) {
        AVVLog.d(TAG, "onAdsManagerLoaded")
    // Ads were successfully loaded, so get the AdsManager instance. AdsManager has
    // events for ad playback and errors.

        destroy()

        // The destroy above has removed this object's loader listeners, so errors from this point
        // on arrive only through the manager's listener.
        manager = adsManagerLoadedEvent.adsManager

        // Add listeners for ad events and for errors.
        manager?.addAdErrorListener(this)
        manager?.addAdEventListener(this)

        manager?.init()
    }
}
