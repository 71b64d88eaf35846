// Stand-in for the IMA SDK's ad event (com.google.ads.interactivemedia.v3.api.AdEvent), its types and its listener:
// only the events that the stand-in's AdsManager gives.
package com.google.ads.interactivemedia.v3.api;

public class AdEvent {

    public enum AdEventType {
        LOADED,
        STARTED,
        ALL_ADS_COMPLETED
    }

    public interface AdEventListener {
        void onAdEvent(AdEvent event);
    }

    private final AdEventType type;

    AdEvent(AdEventType type) {
        this.type = type;
    }

    public AdEventType getType() {
        return type;
    }
}
