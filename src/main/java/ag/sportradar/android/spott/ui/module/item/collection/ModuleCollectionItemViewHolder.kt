/*
 * Binds a VerticalPromotion into a videos item view created by the app's moduleVideosUiDelegate,
 * and turns taps on the row into navigation based on the promotion's type. The constructor sizes
 * the row for a horizontal or vertical list and installs a click handler. That handler reads the
 * item stored by the last bind, so a tap before any bind does nothing. bind chooses the editorial
 * source, then fills the image, title, description, live overlay and badges. onItemClick sends the
 * tapped item to the video listener or to one of the app's link streams.
 */
package ag.sportradar.android.spott.ui.module.item.collection

import ag.sportradar.android.spott.analytics.FirebaseAnalytics
import ag.sportradar.android.spott.api.model.Image
import ag.sportradar.android.spott.api.model.VerticalPromotion
import ag.sportradar.android.spott.app
import ag.sportradar.android.spott.ui.module.item.mixed.ModuleMixedItemViewHolder
import ag.sportradar.android.spott.ui.module.item.video.ModuleVideosItemView
import ag.sportradar.android.spott.ui.video.OnVideoClickListener

import android.view.View
import android.view.ViewGroup

import com.squareup.picasso.Picasso

class ModuleCollectionItemViewHolder(parent: ViewGroup, val horizontal: Boolean = true) :
    ModuleMixedItemViewHolder<VerticalPromotion>(parent.context.app.moduleVideosUiDelegate.createItem(parent.context, horizontal)) {

    /**
     * The delegate's createItem result is expected to be a ModuleVideosItemView; if it is anything
     * else, this cast throws during construction.
     */
    private var videosItemView: ModuleVideosItemView = itemView as ModuleVideosItemView
    private var item: VerticalPromotion? = null

    private val uiDelegate = parent.context.app.moduleVideosUiDelegate
    /**
     * Video taps reach a listener only when the hosting context implements OnVideoClickListener;
     * otherwise they are only logged to analytics.
     */
    private val videoClickListener: OnVideoClickListener? = parent.context as? OnVideoClickListener
    private val firebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics(parent.context)

    init {
        itemView.setOnClickListener {
            item?.let(::onItemClick)
        }
        // Horizontal rows wrap their width and fill the list's height, while vertical rows fill
        // the width and wrap their height.
        if (horizontal) {
            itemView.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        } else {
            itemView.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }

    override fun bind(data: VerticalPromotion) {
        item = data

        // For "video" promotions the editorial comes from the nested video, so a null video leaves
        // no image and no editorial title.
        val editorial = if (data.type == "video") {
            data.video?.editorial
        } else {
            data.editorial
        }

        val imageUrl = editorial?.image?.url(itemView.context, Image.Size._400x225)
        if (imageUrl != null) {
            Picasso.get().load(imageUrl).into(videosItemView.image())
        } else videosItemView.image()?.let { Picasso.get().cancelRequest(it); it.setImageDrawable(null) }

        videosItemView.liveOverlay()?.visibility =
            if (data.video?.isLive == true && videosItemView.showLiveOverlay) View.VISIBLE else View.GONE

        // The title falls back to the promotion's own title when the editorial has no translated
        // title.
        videosItemView.title()?.text = editorial?.translations?.get()?.title
            ?: data.title.get()
        // When descriptions are shown, the title is limited to one line to leave room; otherwise
        // it gets two lines.
        if (uiDelegate.showDescription()) {
            videosItemView.title()?.setLines(1)
            videosItemView.description()?.visibility = View.VISIBLE
            videosItemView.description()?.text = editorial?.translations?.get()?.description
        } else {
            videosItemView.title()?.setLines(2)
            videosItemView.description()?.visibility = View.GONE
        }

        videosItemView.badges()?.let {
            // Badges are cleared on every bind because holders are reused; only promotions that
            // carry a video get new badges.
            it.removeAllViews()
            data.video?.let { video ->
                uiDelegate.createItemBadges(it, horizontal, video)
            }
        }
    }

    private fun onItemClick(item: VerticalPromotion) {
        // Unlisted types are ignored. "video" and "content" act the same, as do "content_page" and
        // "internal", and also "external" and "web_external". A null video, page_id or link url
        // makes the tap do nothing.
        when (item.type) {
            "video" -> {
                item.video?.let {
                    firebaseAnalytics.onVideoItemClick(it)
                    videoClickListener?.onVideoClick(it)
                }
            }
            "content_page" -> {
                item.page_id?.let { itemView.context.app.contentPageLinks.onNext(it) }
            }
            "external" -> {
                item.link?.let {
                    if (it.url != null) {
                        itemView.context.app.externalLinks.onNext(it.url)
                    }
                }
            }
            "internal" -> {
                item.page_id?.let { itemView.context.app.contentPageLinks.onNext(it) }
            }
            "content" -> {
                item.video?.let {
                    firebaseAnalytics.onVideoItemClick(it)
                    videoClickListener?.onVideoClick(it)
                }
            }
            "web_external" -> {
                item.link?.let {
                    if (it.url != null) {
                        itemView.context.app.externalLinks.onNext(it.url)
                    }
                }
            }
            "web_internal" -> {
                item.link?.let {
                    if (it.url != null) {
                        itemView.context.app.webViewLinks.onNext(it.url)
                    }
                }
            }
        }
    }
}
