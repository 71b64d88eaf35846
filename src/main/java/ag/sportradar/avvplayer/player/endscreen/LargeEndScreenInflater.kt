/*
 * Builds the large end screen: base helpers bind the countdown, watch-again and next-video tiles,
 * then a horizontal RecyclerView lists the remaining related videos through
 * RelatedVideoRecyclerViewAdapter, which reports taps to the same callback.
 */
package ag.sportradar.avvplayer.player.endscreen

import ag.sportradar.avvplayer.R
import ag.sportradar.avvplayer.config.AVVConfig
import ag.sportradar.avvplayer.player.endscreen.relatedvideo.RelatedVideoRecyclerViewAdapter

import android.view.View

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

internal class LargeEndScreenInflater: EndScreenInflater(){
    @LayoutRes
    override fun endScreenLayoutId() = R.layout.avv_endscreen_large

    override fun bindLayout(view: View, avvConfig: AVVConfig, callback: AVVEndscreenCallback): View {
        val relatedVideoList: RecyclerView = view.findViewById(R.id.relatedVideoList)

        bindCountdownView(view, callback)
        bindWatchAgainView(view, avvConfig, callback)
        bindWatchNextVideoView(view, avvConfig, callback)

        // The next video already has its own tile, so the list receives the related videos without
        // it.
        val relatedVideos = avvConfig.endScreen.getRelatedVideosWithoutNextVideo()
        relatedVideoList.layoutManager = object : LinearLayoutManager(view.context) {}.apply {
            orientation = RecyclerView.HORIZONTAL
        }
        // Setting relatedVideos on the adapter triggers a full refresh of the list.
        relatedVideoList.adapter = RelatedVideoRecyclerViewAdapter(callback).apply {
            this.relatedVideos = relatedVideos
        }

        return view
    }
}
