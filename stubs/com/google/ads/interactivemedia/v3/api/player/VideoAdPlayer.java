// Stand-in for the IMA SDK's own ad player (com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer, as
// ImaSdkFactory.createSdkOwnedPlayer gives it): it plays no media and shows the ad as its title on black, filling the
// ad UI container, while the ad plays.
package com.google.ads.interactivemedia.v3.api.player;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public class VideoAdPlayer {

    private final ViewGroup container;
    private TextView adView;

    public VideoAdPlayer(ViewGroup container) {
        this.container = container;
    }

    public void playAd(String title) {
        adView = new TextView(container.getContext());
        adView.setText(title);
        adView.setGravity(Gravity.CENTER);
        adView.setBackgroundColor(Color.BLACK);
        adView.setTextColor(Color.WHITE);
        container.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void stopAd() {
        if (adView != null) {
            container.removeView(adView);
            adView = null;
        }
    }
}
