// Stand-in for the IMA SDK's event (com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent) that hands on the
// ads manager of a loaded ad.
package com.google.ads.interactivemedia.v3.api;

public class AdsManagerLoadedEvent {

    private final AdsManager adsManager;

    AdsManagerLoadedEvent(AdsManager adsManager) {
        this.adsManager = adsManager;
    }

    public AdsManager getAdsManager() {
        return adsManager;
    }
}
