// Stand-in for the IMA SDK's ad request (com.google.ads.interactivemedia.v3.api.AdsRequest): the ad tag URL to fetch.
package com.google.ads.interactivemedia.v3.api;

public class AdsRequest {

    private String adTagUrl;

    AdsRequest() {
    }

    public String getAdTagUrl() {
        return adTagUrl;
    }

    public void setAdTagUrl(String adTagUrl) {
        this.adTagUrl = adTagUrl;
    }
}
