// Stand-in for the IMA SDK's ads loader (com.google.ads.interactivemedia.v3.api.AdsLoader): requestAds fetches the ad
// tag URL off the main thread and reads the first ad of its VAST answer (its title and its duration). An answer that
// holds an ad gives an ads manager for it to the loaded listeners; a failed fetch, or an answer without an ad, gives an
// ad error to the error listeners. Both come on the main thread.
package com.google.ads.interactivemedia.v3.api;

import android.os.Handler;
import android.os.Looper;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

public class AdsLoader {

    public interface AdsLoadedListener {
        void onAdsManagerLoaded(AdsManagerLoadedEvent event);
    }

    private final AdDisplayContainer container;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AdsLoadedListener> loadedListeners = new ArrayList<>();
    private final List<AdErrorEvent.AdErrorListener> errorListeners = new ArrayList<>();

    AdsLoader(AdDisplayContainer container) {
        this.container = container;
    }

    public void addAdsLoadedListener(AdsLoadedListener listener) {
        loadedListeners.add(listener);
    }

    public void removeAdsLoadedListener(AdsLoadedListener listener) {
        loadedListeners.remove(listener);
    }

    public void addAdErrorListener(AdErrorEvent.AdErrorListener listener) {
        errorListeners.add(listener);
    }

    public void removeAdErrorListener(AdErrorEvent.AdErrorListener listener) {
        errorListeners.remove(listener);
    }

    /**
     * Listeners may remove themselves while they are told, so each is told from a copy of the list.
     */
    public void requestAds(AdsRequest request) {
        String url = request.getAdTagUrl();
        new Thread(() -> {
            try {
                AdsManagerLoadedEvent event = new AdsManagerLoadedEvent(load(url));
                handler.post(() -> {
                    for (AdsLoadedListener listener : new ArrayList<>(loadedListeners)) {
                        listener.onAdsManagerLoaded(event);
                    }
                });
            } catch (Exception e) {
                AdErrorEvent event = new AdErrorEvent(new AdError("No ad from " + url + ": " + e.getMessage(), e));
                handler.post(() -> {
                    for (AdErrorEvent.AdErrorListener listener : new ArrayList<>(errorListeners)) {
                        listener.onAdError(event);
                    }
                });
            }
        }).start();
    }

    private AdsManager load(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            Element vast;
            try (InputStream in = connection.getInputStream()) {
                vast = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
            }
            Element ad = first(vast, "Ad");
            Element duration = ad == null ? null : first(ad, "Duration");
            if (duration == null) {
                throw new IOException("the answer holds no ad");
            }
            Element title = first(ad, "AdTitle");
            return new AdsManager(container.player, title == null ? "" : title.getTextContent().trim(), millis(duration.getTextContent().trim()));
        } finally {
            connection.disconnect();
        }
    }

    private static Element first(Element parent, String tag) {
        NodeList list = parent.getElementsByTagName(tag);
        return list.getLength() == 0 ? null : (Element) list.item(0);
    }

    /**
     * A VAST duration: HH:MM:SS or HH:MM:SS.mmm.
     */
    private static long millis(String duration) {
        String[] parts = duration.split(":");
        return Math.round((Long.parseLong(parts[0]) * 3600 + Long.parseLong(parts[1]) * 60 + Double.parseDouble(parts[2])) * 1000);
    }
}
