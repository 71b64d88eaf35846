package ag.sportradar.avvplayer.player.endscreen

import ag.sportradar.avvplayer.R
import ag.sportradar.avvplayer.config.AVVConfig

import android.view.View

import androidx.annotation.LayoutRes

/**
 * End screen for medium widths: countdown, watch again and the next video, without the list of
 * further related videos.
 */
internal class NormalEndScreenInflater : EndScreenInflater() {
    @LayoutRes
    override fun endScreenLayoutId() = R.layout.avv_endscreen

    override fun bindLayout(view: View, avvConfig: AVVConfig, callback: AVVEndscreenCallback): View {
        bindCountdownView(view, callback)
        bindWatchAgainView(view, avvConfig, callback)
        bindWatchNextVideoView(view, avvConfig, callback)
        return view
    }
}
