/*
 * Builds the compact end screen: only the current stream's preview image and a play button that
 * replays it, with no countdown views.
 */
package ag.sportradar.avvplayer.player.endscreen

import ag.sportradar.avvplayer.R
import ag.sportradar.avvplayer.config.AVVConfig

import android.view.View
import android.widget.ImageView

import androidx.annotation.LayoutRes

internal class MiniEndScreenInflater: EndScreenInflater() {
    @LayoutRes
    override fun endScreenLayoutId() = R.layout.avv_endscreen_mini

    override fun bindLayout(view: View, avvConfig: AVVConfig, callback: AVVEndscreenCallback): View {
        val previewImageView = view.findViewById<ImageView>(R.id.imageView)

        loadImage(avvConfig.streamMetaData.image, previewImageView)
        val playButton = view.findViewById<ImageView>(R.id.previewPlay)
        playButton.setOnClickListener {callback.replayVideo()}
        // Called during binding rather than on a tap, so any countdown stops as soon as this
        // screen is built.
        callback.stopCountdown()

        return view
    }
}
