// Stand-in for the IMA SDK's ads manager (com.google.ads.interactivemedia.v3.api.AdsManager) of one loaded ad: init
// gives LOADED, start shows the ad in the SDK's own player and gives STARTED, and the ad then plays on the clock for
// its duration (pause and resume hold the clock) and ends with ALL_ADS_COMPLETED. Events come on the main thread.
package com.google.ads.interactivemedia.v3.api;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;

import java.util.ArrayList;
import java.util.List;

public class AdsManager {

    private final VideoAdPlayer player;
    private final String title;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AdEvent.AdEventListener> eventListeners = new ArrayList<>();
    private final Runnable complete = this::complete;
    private boolean started;
    private long remainingMs;
    /** Uptime when the clock last started; -1 while it is held. */
    private long playingSinceMs = -1;

    AdsManager(VideoAdPlayer player, String title, long durationMs) {
        this.player = player;
        this.title = title;
        this.remainingMs = durationMs;
    }

    public void addAdEventListener(AdEvent.AdEventListener listener) {
        eventListeners.add(listener);
    }

    /**
     * An ad that plays on the clock cannot fail, so there is nothing to tell these listeners.
     */
    public void addAdErrorListener(AdErrorEvent.AdErrorListener listener) {
    }

    public void init() {
        handler.post(() -> send(AdEvent.AdEventType.LOADED));
    }

    public void start() {
        started = true;
        player.playAd(title);
        send(AdEvent.AdEventType.STARTED);
        resume();
    }

    public void pause() {
        if (playingSinceMs < 0) {
            return;
        }
        handler.removeCallbacks(complete);
        remainingMs -= SystemClock.uptimeMillis() - playingSinceMs;
        playingSinceMs = -1;
    }

    public void resume() {
        if (!started || playingSinceMs >= 0) {
            return;
        }
        playingSinceMs = SystemClock.uptimeMillis();
        handler.postDelayed(complete, remainingMs);
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        started = false;
        playingSinceMs = -1;
        player.stopAd();
        eventListeners.clear();
    }

    private void complete() {
        playingSinceMs = -1;
        player.stopAd();
        send(AdEvent.AdEventType.ALL_ADS_COMPLETED);
    }

    /**
     * Listeners may destroy the manager while they are told, so each is told from a copy of the list.
     */
    private void send(AdEvent.AdEventType type) {
        AdEvent event = new AdEvent(type);
        for (AdEvent.AdEventListener listener : new ArrayList<>(eventListeners)) {
            listener.onAdEvent(event);
        }
    }
}
