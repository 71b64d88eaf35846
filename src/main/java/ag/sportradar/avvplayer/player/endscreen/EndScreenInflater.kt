/*
 * Builds the end screen shown after playback: inflateEndScreen inflates the subclass's layout
 * under parent without attaching it, then passes it to the subclass's bindLayout, which wires
 * views to AVVConfig data and AVVEndscreenCallback actions. Protected helpers bind the shared
 * pieces: image loading with a fallback, related-video tiles, the watch-again and next-video
 * tiles, and the countdown controls. bindCountdownView stores the countdown views in public fields
 * so other code can reach them after binding, and they stay null until it runs.
 */
package ag.sportradar.avvplayer.player.endscreen

import ag.sportradar.avvplayer.R
import ag.sportradar.avvplayer.config.AVVConfig
import ag.sportradar.avvplayer.util.AVVUrlUtil

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.LayoutRes

import com.squareup.picasso.Picasso

abstract class EndScreenInflater {

    /**
     * Set only by bindCountdownView; stays null before that, or when the layout has no view with
     * the matching id.
     */
    var countdownContainer: ViewGroup? = null

    var countdownStopButton: TextView? = null

    var countdownTextView: TextView? = null

    @LayoutRes
    abstract fun endScreenLayoutId(): Int

    abstract fun bindLayout(view: View, avvConfig: AVVConfig, callback: AVVEndscreenCallback): View

    /**
     * attachToRoot is false, so the view gets parent's layout params but is not added to it; the
     * caller attaches the returned view, which is whatever bindLayout returns.
     */
    fun inflateEndScreen(parent: ViewGroup, avvConfig: AVVConfig, callback: AVVEndscreenCallback): View {
        val inflater = LayoutInflater.from(parent.context)
        val layout = inflater.inflate(endScreenLayoutId(), parent, false)
        return bindLayout(layout, avvConfig, callback)
    }

    protected fun loadImage(imageUrl: String, imageView: ImageView?) {
        // An empty URL, or one AVVUrlUtil rejects, loads the bundled black_16_9 drawable instead.
        if (imageUrl.isNotEmpty() && AVVUrlUtil.isValidUrl(imageUrl)) {
            Picasso.get().load(imageUrl).into(imageView)
        } else {
            Picasso.get().load(R.drawable.black_16_9).into(imageView)
        }
    }

    /**
     * parent must contain relatedVideoImage and relatedVideoTitle; the listener goes on the whole
     * parent, so a tap anywhere in the tile triggers it.
     */
    protected fun bindRelatedVideoView(parent: ViewGroup, imageUrl:String, title:String, clickListener: View.OnClickListener){
        val image = parent.findViewById<ImageView>(R.id.relatedVideoImage)
        val titleView = parent.findViewById<TextView>(R.id.relatedVideoTitle)

        loadImage(imageUrl, image)
        titleView.text = title

        parent.setOnClickListener(clickListener)
    }

    protected fun bindCountdownView(view:View, callback: AVVEndscreenCallback){
        countdownContainer = view.findViewById(R.id.countdownContainer)
        countdownTextView = view.findViewById(R.id.countdownText)
        countdownStopButton = view.findViewById(R.id.stopCountdownButton)
        // Tapping stop notifies the callback and then hides the container with INVISIBLE, which
        // keeps its space in the layout, unlike GONE.
        countdownStopButton?.setOnClickListener {
            callback.stopCountdown()
            countdownContainer?.apply {
                this.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * The watch-again tile shows the current stream's image and title, and tapping it replays that
     * stream.
     */
    protected fun bindWatchAgainView(view:View, avvConfig: AVVConfig, callback: AVVEndscreenCallback){
        val replayFrame: ViewGroup = view.findViewById(R.id.watchAgainFrame)
        bindRelatedVideoView(replayFrame, avvConfig.streamMetaData.image, avvConfig.streamMetaData.title, View.OnClickListener{
            callback.replayVideo()
        })
    }

    protected fun bindWatchNextVideoView(view:View, avvConfig: AVVConfig, callback: AVVEndscreenCallback){
        val nextVideoFrame: ViewGroup? = view.findViewById(R.id.nextVideoFrame)
        val nextVideo = avvConfig.endScreen.getNextVideo()
        // With no next video the frame is left unbound and shows only what the layout itself
        // defines.
        if (nextVideo != null) {
            bindRelatedVideoView(nextVideoFrame!!, nextVideo.image, nextVideo.title, View.OnClickListener{
                callback.selectRelatedVideo(nextVideo)
            })
        }
    }
}
