// Stand-in for the IMA SDK's ad display container (com.google.ads.interactivemedia.v3.api.AdDisplayContainer): it
// holds the player that shows the ads of the loader it is handed to.
package com.google.ads.interactivemedia.v3.api;

import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;

public class AdDisplayContainer {

    final VideoAdPlayer player;

    AdDisplayContainer(VideoAdPlayer player) {
        this.player = player;
    }
}
