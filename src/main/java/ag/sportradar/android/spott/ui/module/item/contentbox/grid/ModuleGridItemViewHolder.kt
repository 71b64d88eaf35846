/*
 * Fills one grid cell from a Module.GridItem whose content is either a Video or a
 * VerticalPromotion, and handles taps on that cell. bind(module) stores the content in item, calls
 * the matching bind overload, then sets description visibility from the module layout. The click
 * listener set in init reads item at tap time, so a tap before any bind does nothing. Video taps
 * are logged to analytics and passed to the host context when it implements OnVideoClickListener.
 * Promotion taps go through onItemClick, which branches on the promotion type.
 */
package ag.sportradar.android.spott.ui.module.item.contentbox.grid

import ag.sportradar.android.spott.analytics.FirebaseAnalytics
import ag.sportradar.android.spott.api.model.Image
import ag.sportradar.android.spott.api.model.MixedList
import ag.sportradar.android.spott.api.model.Module
import ag.sportradar.android.spott.api.model.VerticalPromotion
import ag.sportradar.android.spott.api.model.Video
import ag.sportradar.android.spott.getApp
import ag.sportradar.android.spott.ui.module.item.ModuleViewHolder
import ag.sportradar.android.spott.ui.module.item.video.ModuleVideosItemView
import ag.sportradar.android.spott.ui.video.OnVideoClickListener
import ag.sportradar.android.spott.util.OTTLog

import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup

import com.squareup.picasso.Picasso

/**
 * Grid module item view holder.
 */
class ModuleGridItemViewHolder(private val parent: ViewGroup) :
        ModuleViewHolder<Module.GridItem>(parent.context.getApp().moduleVideosUiDelegate.createItem(parent.context, false, parent.context.getApp().gridUi.itemLayoutId())) {

    private var item: MixedList.Item? = null
    /**
     * The item view made by the UI delegate must be a ModuleVideosItemView, or this cast throws
     * when the holder is built.
     */
    private var videosItemView = itemView as ModuleVideosItemView
    private val uiDelegate = parent.context.getApp().moduleVideosUiDelegate
    /**
     * Null when the host context does not implement the listener; video taps are then only logged.
     */
    private val videoClickListener: OnVideoClickListener? = parent.context as? OnVideoClickListener
    private val firebaseAnalytics = FirebaseAnalytics(parent.context)

    init {
        itemView.setOnClickListener {
            // A null item or any other content type makes the tap a no-op.
            if (item is Video) {
                item?.let {
                    firebaseAnalytics.onVideoItemClick(it as Video)
                }
                (item as? Video)?.let { video -> videoClickListener?.onVideoClick(video) }
            }
            else if (item is VerticalPromotion) {
                onItemClick(item as VerticalPromotion)
            }
        }
    }

    override fun bind(module: Module.GridItem) {
        OTTLog.d("", "module with id ${module.id} of type ${module.type} binds to viewholder ${javaClass.simpleName}")

        // If the content is neither type, item still changes but the views keep what an earlier
        // bind set.
        item = module.content
        if (module.content is Video) {
            bind(module.content)
        } else if (module.content is VerticalPromotion) {
            bind(module.content)
        }

        // Runs after the overloads, so it overrides their choice: "3x4 Content Box" hides the
        // description even when showDescription() is true, and every other layout shows it even
        // when showDescription() is false.
        when (module.layout) {
            "3x4 Content Box" -> videosItemView.description()?.visibility = View.GONE
            "Content Lane 4 Lines Grid" -> videosItemView.description()?.visibility = View.VISIBLE
            else -> videosItemView.description()?.visibility = View.VISIBLE
        }

    }

    fun bind(data: VerticalPromotion) {
        // Without an image URL, any pending load is cancelled and the image cleared, so a recycled
        // cell does not show the previous item's picture.
        data.editorial?.image?.url(itemView.context, Image.Size._400x225)?.let {
            Picasso.get().load(it).into(videosItemView.image())
        } ?: videosItemView.image()?.let { Picasso.get().cancelRequest(it); it.setImageDrawable(null) }

        // show live overlay if enabled by parent screen and video is live
        videosItemView.liveOverlay()?.run { visibility = if (data.video?.isLive == true && videosItemView.showLiveOverlay) { VISIBLE } else { GONE } }

        // Text for "video" promotions comes from the nested video's editorial, but the image above
        // always uses the promotion's own editorial.
        val editorial = when (data.type) {
            "video" -> data.video?.editorial
            else -> data.editorial
        }
        // Falls back to the promotion title when no translated title exists.
        videosItemView.title()?.run { text = editorial?.translations?.get()?.title ?: data.title.get() }

        // One title line leaves room for the description; two lines are used when it is hidden.
        if (uiDelegate.showDescription()) {
            videosItemView.title()?.setLines(1)
            videosItemView.description()?.visibility = VISIBLE
            videosItemView.description()?.run { text = editorial?.translations?.get()?.description }
        } else {
            videosItemView.title()?.setLines(2)
            videosItemView.description()?.visibility = GONE
        }

        videosItemView.badges()?.let {
            // Badges are cleared first because the view is reused; only promotions with a video
            // get new badges.
            it.removeAllViews()
            data.video?.let { video -> uiDelegate.createItemBadges(it, false, video) }
        }
    }

    fun bind(data: Video) {
        // Runs first, so the image, overlay, title, description and badges set below replace
        // whatever it set for those views.
        videosItemView.bind(data)
        data.editorial?.image?.url(parent.context, Image.Size._400x225)?.let {
            Picasso.get().load(it).into(videosItemView.image())
        } ?: videosItemView.image()?.let { Picasso.get().cancelRequest(it); it.setImageDrawable(null) }

        // show live overlay if enabled by parent screen and video is live
        videosItemView.liveOverlay()?.run { visibility = if (data.isLive && videosItemView.showLiveOverlay) { VISIBLE } else { GONE } }

        videosItemView.title()?.run {
            text = data.title()
        }

        if (uiDelegate.showDescription()) {
            videosItemView.title()?.setLines(1)
            videosItemView.description()?.visibility = VISIBLE
            videosItemView.description()?.run { text = data.description() }
        } else {
            videosItemView.title()?.setLines(2)
            videosItemView.description()?.visibility = GONE
        }

        videosItemView.badges()?.let {
            it.removeAllViews()
            uiDelegate.createItemBadges(it, false, data)
        }
    }

    /**
     * Handles click on a module item.
     */
    private fun onItemClick(item: VerticalPromotion) {
        // "content" and "video" act the same, as do "internal" and "content_page"; unknown types
        // do nothing.
        when (item.type) {
            "content" -> item.video?.let { video ->
                video.let {
                    firebaseAnalytics.onVideoItemClick(it)
                }
                videoClickListener?.onVideoClick(
                    video
                )
            }
            "internal" -> item.page_id?.toInt()?.let { itemView.context.getApp().contentPageLinks.onNext(it) }
            "external" -> item.link?.let {
                if (it.url != null) {
                    itemView.context.getApp().externalLinks.onNext(it.url)
                }
            }

            "web_internal" -> item.link?.let {
                // Opens in the in-app web view stream, while "external" and "web_external" go to
                // externalLinks.
                it.url?.let { url ->
                    itemView.context.getApp().webViewLinks.onNext(
                        url
                    )
                }
            }

            "web_external" -> item.link?.let {
                if (it.url != null) {
                    itemView.context.getApp().externalLinks.onNext(it.url)
                }
            }
            "video" -> {
                item.video?.let { video ->
                    firebaseAnalytics.onVideoItemClick(video)
                }
                item.video?.let { video -> videoClickListener?.onVideoClick(video) }
            }
            "content_page" -> item.page_id?.toInt()?.let { itemView.context.getApp().contentPageLinks.onNext(it) }
        }
    }
}
