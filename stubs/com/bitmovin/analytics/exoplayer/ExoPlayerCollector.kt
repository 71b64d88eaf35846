// Stand-in for the Bitmovin analytics collector for ExoPlayer (com.bitmovin.analytics.exoplayer.ExoPlayerCollector):
// it attaches to and detaches from the player but sends nothing, as there is no analytics service here.
package com.bitmovin.analytics.exoplayer

import android.content.Context

import com.bitmovin.analytics.BitmovinAnalyticsConfig
import com.google.android.exoplayer2.ExoPlayer

class ExoPlayerCollector(private val config: BitmovinAnalyticsConfig, context: Context) {

    /**
     * The player currently watched; null before attachPlayer and after detachPlayer.
     */
    private var player: ExoPlayer? = null

    fun attachPlayer(player: ExoPlayer) {
        this.player = player
    }

    fun detachPlayer() {
        player = null
    }
}
