/*
 * Builds one video tile and fills it from a Video. The tile view comes from the app's
 * moduleVideosUiDelegate and is sized by orientation in the init block. bind stores the video,
 * loads or clears the image, and sets the overlay, title, description and badges. It then hands
 * the video to the view's own bind. Clicks read the stored video, so a click before the first bind
 * does nothing.
 */
package ag.sportradar.android.spott.ui.module.item.video

import ag.sportradar.android.spott.analytics.FirebaseAnalytics
import ag.sportradar.android.spott.api.model.Image
import ag.sportradar.android.spott.api.model.Video
import ag.sportradar.android.spott.getApp
import ag.sportradar.android.spott.ui.module.item.mixed.ModuleMixedItemViewHolder
import ag.sportradar.android.spott.ui.video.OnVideoClickListener
import android.view.View
import android.view.ViewGroup
import com.squareup.picasso.Picasso

class ModuleVideosBoxItemViewHolder(
    private val parent: ViewGroup,
    private val horizontal: Boolean
) : ModuleMixedItemViewHolder<Video>(
    (parent.context.getApp().moduleVideosUiDelegate.createItem(
        parent.context,
        horizontal
    ))
) {

    private var video: Video? = null
    private var videosItemView = itemView as ModuleVideosItemView
    private val uiDelegate = parent.context.getApp().moduleVideosUiDelegate
    /**
     * Null when the hosting context does not implement OnVideoClickListener; clicks are then only
     * logged to analytics.
     */
    private val listener = parent.context as? OnVideoClickListener
    private val firebaseAnalytics = FirebaseAnalytics(parent.context)

    init {
        // Horizontal tiles take their width from their content and fill the row's height; vertical
        // tiles fill the width instead.
        itemView.layoutParams = if (horizontal)
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        else
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )

        itemView.setOnClickListener {
            video?.let {
                firebaseAnalytics.onVideoItemClick(it)
                listener?.onVideoClick(it)
            }
        }
    }

    override fun bind(data: Video) {
        video = data
        // Without an image URL, any pending Picasso load is cancelled and the image cleared, so a
        // recycled tile does not keep the previous video's picture.
        data.editorial?.image?.url(parent.context, Image.Size._400x225)?.let {
            Picasso.get().load(it).into(videosItemView.image())
        } ?: videosItemView.image()?.let { Picasso.get().cancelRequest(it); it.setImageDrawable(null) }

        videosItemView.liveOverlay()?.visibility =
            if (data.isLive && videosItemView.showLiveOverlay) View.VISIBLE else View.GONE

        videosItemView.title()?.text = data.title()

        // With a description shown, the title is cut to one line; without it, the title gets two.
        if (uiDelegate.showDescription()) {
            videosItemView.title()?.setLines(1)
            videosItemView.description()?.visibility = View.VISIBLE
            videosItemView.description()?.text = data.description()
        } else {
            videosItemView.title()?.setLines(2)
            videosItemView.description()?.visibility = View.GONE
        }

        videosItemView.badges()?.apply {
            // Badges are rebuilt on every bind, so a recycled tile does not keep badges from an
            // earlier video.
            removeAllViews()
            uiDelegate.createItemBadges(this, horizontal, data)
        }

        videosItemView.bind(data)
    }
}
