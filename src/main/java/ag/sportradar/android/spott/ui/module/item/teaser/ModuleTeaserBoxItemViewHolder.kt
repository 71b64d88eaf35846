/*
 * Shows one entry of a teaser carousel by binding a video, channel or vertical promotion item into
 * a ModuleTeaserItemView, and turns taps into navigation. bind stores the item, resets the text
 * visibility, and hands off by type to a bind method. That method loads or clears the image with
 * Picasso, fills the texts and badges, and ends by calling the view's own hook. The gradient
 * height is then recomputed. Clicks read the stored item, so a tap before the first bind does
 * nothing. The listeners are resolved once from the context, so they are null when the hosting
 * context does not implement them.
 */
package ag.sportradar.android.spott.ui.module.item.teaser

import ag.sportradar.android.spott.analytics.FirebaseAnalytics
import ag.sportradar.android.spott.api.model.Channel
import ag.sportradar.android.spott.api.model.Image
import ag.sportradar.android.spott.api.model.MixedList
import ag.sportradar.android.spott.api.model.VerticalPromotion
import ag.sportradar.android.spott.api.model.Video
import ag.sportradar.android.spott.getApp
import ag.sportradar.android.spott.isTablet
import ag.sportradar.android.spott.toPx
import ag.sportradar.android.spott.ui.listener.OnChannelClickListener
import ag.sportradar.android.spott.ui.video.OnVideoClickListener

import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver

import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso

class ModuleTeaserBoxItemViewHolder(
    private val teaserItemView: ModuleTeaserItemView
) : RecyclerView.ViewHolder(teaserItemView) {

    /**
     * Safe cast: when the context does not implement the interface, this is null and video taps
     * only reach analytics.
     */
    private val videoClickListener: OnVideoClickListener? = itemView.context as? OnVideoClickListener
    private val channelClickListener: OnChannelClickListener? = itemView.context as? OnChannelClickListener
    private val firebaseAnalytics = FirebaseAnalytics(teaserItemView.context)
    /**
     * The last bound item. The click handler reads it, and so does setGradientHeight for its
     * VerticalPromotion check.
     */
    private var item: MixedList.Item? = null

    init {
        // Installed once per holder and reads item at tap time, so a recycled holder always acts
        // on its current binding.
        itemView.setOnClickListener {
            item?.let { item -> onItemClick(item) }
        }
        // No item is bound yet at this point, so the gradient takes the half-height rule.
        updateGradient()
    }

    fun bind(item: MixedList.Item) {
        this.item = item

        // bindCollectionItem and bindVideo may hide these views, so they are reset first.
        // Otherwise a recycled holder could keep them hidden for a Channel, whose bind never
        // touches visibility.
        setDefaultValues()

        // Items of any other type get only the visibility reset and the gradient update.
        when (item) {
            is Video -> bindVideo(item)
            is Channel -> bindChannel(item)
            is VerticalPromotion -> bindCollectionItem(item)
        }

        // Runs after item is set, so a VerticalPromotion gets its fixed gradient height.
        updateGradient()

    }

    private fun setDefaultValues() {
        with(teaserItemView) {
            title()?.visibility = View.VISIBLE
            description()?.visibility = View.VISIBLE
            category()?.visibility = View.VISIBLE
        }
    }

    /**
     * Sets the height right away from the current measurement, which is 0 before the first layout.
     * It sets it again just before the next draw, once the view has been measured. The listener
     * removes itself, so each call adjusts only one pass. Returning false cancels that drawing
     * pass.
     */
    private fun updateGradient() {
        setGradientHeight()
        itemView.viewTreeObserver.addOnPreDrawListener(object :
            ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                itemView.viewTreeObserver.removeOnPreDrawListener(this)
                setGradientHeight()
                return false
            }
        })
    }

    /**
     * Example: a measured height of 400 px gives a 200 px gradient, and any VerticalPromotion gets
     * toPx(30) instead. Only the existing layoutParams object is changed.
     */
    private fun setGradientHeight() {
        val imageHeight = itemView.measuredHeight
        val height = itemView.height

        teaserItemView.gradient()?.layoutParams?.apply {
            this.height = if (item is VerticalPromotion) toPx(30) else imageHeight / 2
        }
    }

    private fun bindCollectionItem(collection: VerticalPromotion) {


        // Tablets request the wide image size and other devices the square one.
        val imageSize = if (itemView.context.isTablet()) Image.Size._1920x630 else Image.Size._800x800

        // Without an editorial URL, the pending Picasso request is cancelled and the drawable
        // cleared. A recycled view then neither shows nor later receives the previous item's
        // image.
        collection.editorial?.imageUrl(itemView.context, imageSize)?.let {
            Picasso.get()
                .load(it)
                .into(teaserItemView.image())
        } ?: teaserItemView.image().let { Picasso.get().cancelRequest(it); it.setImageDrawable(null) }

        // Prefers the editorial's translated title and falls back to the promotion's own title.
        teaserItemView.title()?.text = collection.editorial?.translations?.get()?.title ?: collection.title.get()

        teaserItemView.description()?.text = collection.editorial?.translations?.get()?.description

        teaserItemView.category()?.text = ""

        val isLive = collection.video?.isLive == true
        teaserItemView.badgeLive()?.visibility = if (isLive) View.VISIBLE else View.GONE

        // The badges are rebuilt from scratch each bind, and are added only when the promotion
        // links a video.
        teaserItemView.badgesContainer()?.apply {
            removeAllViews()
            collection.video?.let {
                context.getApp().moduleTeaserUiDelegate.createItemBadges(this, it)
            }
        }

        with(teaserItemView) {
            // showTitle controls all three text views, overriding the defaults set in
            // setDefaultValues.
            title()?.visibility = if (collection.showTitle) View.VISIBLE else View.GONE
            description()?.visibility = if (collection.showTitle) View.VISIBLE else View.GONE
            category()?.visibility = if (collection.showTitle) View.VISIBLE else View.GONE

            // Called on teaserItemView after the common fields are filled, so the view can adjust
            // them.
            bindCollection(collection)
        }
    }

    private fun bindChannel(data: Channel) {
        val imageSize = if (itemView.context.isTablet()) Image.Size._1920x630 else Image.Size._800x800
        data.imageUrl(itemView.context, imageSize)?.let {
            Picasso.get()
                .load(it)
                .into(teaserItemView.image())
        } ?: teaserItemView.image().let { Picasso.get().cancelRequest(it); it.setImageDrawable(null) }

        val eventContent = data.currentlyPlaying
        val nextContent = data.nextPlaying
        val defaultContent = data.fallbackBaseConfigEventContent
        // The current entry wins if live, then the next entry if live, else the channel name.
        // Example: current not live and next live gives next's alternative texts with the live
        // badge. In the first two branches the badge is always visible.
        when {
            (eventContent != null && eventContent.isLive) -> {
                teaserItemView.title()?.text = eventContent.alternativeTitle
                teaserItemView.description()?.text = eventContent.alternativeDescription
                teaserItemView.badgeLive()?.visibility = if (eventContent.isLive) View.VISIBLE else View.GONE
            }
            (nextContent != null && nextContent.isLive) -> {
                teaserItemView.title()?.text = nextContent.alternativeTitle
                teaserItemView.description()?.text = nextContent.alternativeDescription
                teaserItemView.badgeLive()?.visibility = if (nextContent.isLive) View.VISIBLE else View.GONE
            }
            else -> {
                teaserItemView.title()?.text = data.displayName
                teaserItemView.description()?.text = ""
                // The fallback content only decides the badge, never the texts.
                teaserItemView.badgeLive()?.visibility = if (defaultContent != null && defaultContent.isLive) View.VISIBLE else View.GONE
            }
        }
        teaserItemView.category()?.text = ""
        // Channels show no extra badges.
        teaserItemView.badgesContainer()?.removeAllViews()

        teaserItemView.bindChannel(data)
    }

    private fun bindVideo(video: Video) {
        val imageSize = if (itemView.context.isTablet()) Image.Size._1920x630 else Image.Size._800x800
        video.editorial?.imageUrl(itemView.context, imageSize)?.let {
            Picasso.get()
                .load(it)
                .into(teaserItemView.image())
        } ?: teaserItemView.image().let { Picasso.get().cancelRequest(it); it.setImageDrawable(null) }

        teaserItemView.title()?.text = video.title()

        teaserItemView.description()?.text = video.description()

        // Nulls are skipped before joining. Names "A" and "B" give "A | B", a single name gives no
        // separator, and none gives an empty string.
        teaserItemView.category()?.text = listOfNotNull(video.event?.category1?.name, video.event?.category3?.name).joinToString(" | ")

        // The delegate decides category visibility here, overriding the reset in setDefaultValues.
        val showCategory = teaserItemView.context.getApp().moduleTeaserUiDelegate.showCategory()
        teaserItemView.category()?.visibility = if (showCategory) View.VISIBLE else View.GONE
        teaserItemView.badgeLive()?.visibility = if (video.isLive) View.VISIBLE else View.GONE

        teaserItemView.badgesContainer()?.apply {
            removeAllViews()
            context.getApp().moduleTeaserUiDelegate.createItemBadges(this, video)
        }

        teaserItemView.bindVideo(video)
    }

    /**
     * Promotions route by their type string. "content" and "video" open the video, "internal" and
     * "content_page" push the page id, "external" and "web_external" push to externalLinks, and
     * "web_internal" pushes to webViewLinks. An unknown type or a missing field does nothing.
     */
    private fun onItemClick(item: MixedList.Item) {
        when (item) {
            is VerticalPromotion -> {
                when (item.type) {
                    "content" -> item.video?.let {
                        firebaseAnalytics.onVideoItemClick(it)
                        videoClickListener?.onVideoClick(it)
                    }
                    "internal" -> item.page_id?.let { itemView.context.getApp().contentPageLinks.onNext(it) }
                    "external" -> item.link?.url?.let { itemView.context.getApp().externalLinks.onNext(it) }
                    "video" -> item.video?.let {
                        firebaseAnalytics.onVideoItemClick(it)
                        videoClickListener?.onVideoClick(it)
                    }
                    "web_internal" -> item.link?.url?.let { itemView.context.getApp().webViewLinks.onNext(it) }
                    "web_external" -> item.link?.url?.let { itemView.context.getApp().externalLinks.onNext(it) }
                    "content_page" -> item.page_id?.let { itemView.context.getApp().contentPageLinks.onNext(it) }
                }
            }
            is Video -> {
                firebaseAnalytics.onVideoItemClick(item)
                videoClickListener?.onVideoClick(item)
            }
            is Channel -> {
                channelClickListener?.onChannelClick(item, false)
            }
        }
    }

}
