/*
 * Exposes a root view plus separate player and overlay containers, and receives lifecycle, config,
 * channel, video and picture-in-picture callbacks.
 */
package ag.sportradar.android.spott.ui.player

import ag.sportradar.android.spott.api.model.Channel
import ag.sportradar.android.spott.api.model.Config
import ag.sportradar.android.spott.api.model.Video
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

interface PlayerView {
    fun view(): View
    fun playerContainer(): ViewGroup
    fun playerOverlayContainer(): ViewGroup

    fun onCreate(savedInstanceState: Bundle?)
    fun onDestroy()
    fun onConfigLoaded(config: Config)
    /**
     * Both the channel and video callbacks accept null values.
     */
    fun onChannelChanged(channel: Channel?)
    fun onVideoChanged(video: Video?)
    fun onPiPModeChanged(isInPiPMode: Boolean)
}
