/*
 * Shows one promotion as a banner image with an optional title, and turns a tap into navigation or
 * video playback. `bind` stores the current promotion, and the click listener set in `init` reads
 * that stored value at tap time, so a tap before the first `bind` does nothing. On a tap, the
 * promotion's `type` string selects the target. Link and page targets are pushed to streams on the
 * app object, and video targets are logged to analytics and then passed to the hosting context
 * when it listens for video clicks.
 */
package ag.sportradar.android.spott.ui.module.item.horizontal

import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.analytics.FirebaseAnalytics
import ag.sportradar.android.spott.api.model.Image
import ag.sportradar.android.spott.api.model.VerticalPromotion
import ag.sportradar.android.spott.api.model.Video
import ag.sportradar.android.spott.getApp
import ag.sportradar.android.spott.isTablet
import ag.sportradar.android.spott.ui.module.item.mixed.ModuleMixedItemViewHolder
import ag.sportradar.android.spott.ui.video.OnVideoClickListener
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.squareup.picasso.Picasso

class ModuleHorizontalPromotionItemViewHolder(
    parent: ViewGroup,
    horizontal: Boolean = true
) : ModuleMixedItemViewHolder<VerticalPromotion>(
    LayoutInflater
        .from(parent.context)
        .inflate(
            R.layout.module_horizontal_promotion_item,
            parent,
            false
        )
) {

    private val image by lazy { itemView.findViewById<ImageView>(R.id.image) }

    private val text by lazy { itemView.findViewById<TextView>(R.id.text) }

    /**
     * This is null when the context does not implement the listener, so a video tap is still
     * logged but starts no playback.
     */
    private val videoClickListener: OnVideoClickListener? = parent.context as? OnVideoClickListener

    private var item: VerticalPromotion? = null

    private val firebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics(parent.context)

    init {
        itemView.setOnClickListener { item?.let { onItemClick(it) } }

        // The title starts hidden, and `bind` shows it only when the promotion asks for it.
        text.visibility = View.GONE
    }

    override fun bind(data: VerticalPromotion) {
        item = data

        // Tablets get the wide banner size and other devices the smaller one, both read from the
        // editorial image.
        val imageSize =
            if (itemView.context.isTablet()) Image.Size._1920x333 else Image.Size._375x218
        // If `editorial` is null, the URL is null and no image address is supplied to Picasso.
        val imageUrl = data.editorial?.imageUrl(itemView.context, imageSize)

        // When a recycled holder is loaded into the same ImageView, Picasso replaces that view's
        // earlier request, so a stale image does not land on a reused row.
        Picasso.get().load(imageUrl).into(image)

        if (data.showTitle) {
            text.visibility = View.VISIBLE
            text.text = data.title.get()
        } else {
            text.visibility = View.GONE
        }
    }

    private fun onItemClick(item: VerticalPromotion) {
        // Both "external" and "web_external" go to the external-link stream, and both "internal"
        // and "content_page" go to the content-page stream. Both "video" and "content" play the
        // promotion's video. Any other type, or a missing link, page id or video, makes the tap do
        // nothing.
        when (item.type) {
            "external" -> {
                item.link?.url?.let { itemView.context.getApp().externalLinks.onNext(it) }
            }
            "web_internal" -> {
                item.link?.url?.let { itemView.context.getApp().webViewLinks.onNext(it) }
            }
            "video" -> {
                item.video?.let {
                    // Analytics is recorded before the listener is checked, so the click is logged
                    // even when no listener exists.
                    firebaseAnalytics.onVideoItemClick(it)
                    videoClickListener?.onVideoClick(it)
                }
            }
            "internal" -> {
                item.page_id?.let { itemView.context.getApp().contentPageLinks.onNext(it) }
            }
            "content_page" -> {
                item.page_id?.let { itemView.context.getApp().contentPageLinks.onNext(it) }
            }
            "content" -> {
                item.video?.let {
                    firebaseAnalytics.onVideoItemClick(it)
                    videoClickListener?.onVideoClick(it)
                }
            }
            "web_external" -> {
                item.link?.url?.let { itemView.context.getApp().externalLinks.onNext(it) }
            }
        }
    }
}
