/*
 * Binds one promotion tile: bind sizes the image by a ratio, loads it with Picasso and shows the
 * title only when the item asks for it. The item kept by bind lets the click handler set in init
 * route by type to the app's link streams or, for videos, to analytics and the hosting context's
 * video listener.
 */
package ag.sportradar.android.spott.ui.module.item.vertical

import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.analytics.FirebaseAnalytics
import ag.sportradar.android.spott.api.model.VerticalPromotion
import ag.sportradar.android.spott.getApp
import ag.sportradar.android.spott.ui.module.item.mixed.ModuleMixedItemViewHolder
import ag.sportradar.android.spott.ui.module.item.vertical.ModuleVerticalPromotionItemRatio._16x9
import ag.sportradar.android.spott.ui.video.OnVideoClickListener
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.squareup.picasso.Picasso

class ModuleVerticalPromotionItemViewHolder(
    parent: ViewGroup,
    horizontal: Boolean = true
) : ModuleMixedItemViewHolder<VerticalPromotion>(
    LayoutInflater.from(parent.context)
        .inflate(R.layout.module_vertical_promotion_item, parent, false)
) {

    private val image: ImageView by lazy { itemView.findViewById(R.id.image) }
    private val text: TextView by lazy { itemView.findViewById(R.id.text) }

    /**
     * This is null when the hosting context does not implement OnVideoClickListener. Video clicks
     * then still log analytics but open nothing.
     */
    private val videoClickListener: OnVideoClickListener? = parent.context as? OnVideoClickListener
    private val firebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics(parent.context)

    /**
     * Stays null until the first bind, so clicks before that are ignored.
     */
    private var item: VerticalPromotion? = null

    init {
        itemView.setOnClickListener {
            item?.let(::onItemClick)
        }
        // Hidden by default. bind sets visibility both ways because holders are reused for other
        // items.
        text.visibility = View.GONE
    }

    fun bind(item: VerticalPromotion, ratio: ModuleVerticalPromotionItemRatio) {
        this.item = item
        (image.layoutParams as? ConstraintLayout.LayoutParams)?.dimensionRatio = ratio.ratio
        Picasso.get().load(item.image).into(image)
        if (item.showTitle) {
            text.visibility = View.VISIBLE
            text.text = item.title.get()
        } else {
            text.visibility = View.GONE
        }
    }

    /**
     * The single-argument bind from the base class always uses the 16:9 ratio.
     */
    override fun bind(data: VerticalPromotion) {
        bind(data, _16x9)
    }

    private fun onItemClick(item: VerticalPromotion) {
        // Any other type, or a missing page_id, link url or video, makes the click do nothing.
        // "external" and "web_external" go to the same stream, and "video" and "content" behave
        // alike.
        when (item.type) {
            "internal" -> item.page_id?.let {
                itemView.context.getApp().contentPageLinks.onNext(it)
            }
            "external" -> item.link?.url?.let {
                itemView.context.getApp().externalLinks.onNext(it)
            }
            "web_internal" -> item.link?.url?.let {
                itemView.context.getApp().webViewLinks.onNext(it)
            }
            "web_external" -> item.link?.url?.let {
                itemView.context.getApp().externalLinks.onNext(it)
            }
            "video" -> item.video?.let { video ->
                firebaseAnalytics.onVideoItemClick(video)
                videoClickListener?.onVideoClick(video)
            }
            "content" -> item.video?.let { video ->
                firebaseAnalytics.onVideoItemClick(video)
                videoClickListener?.onVideoClick(video)
            }
            "content_page" -> item.page_id?.let {
                itemView.context.getApp().contentPageLinks.onNext(it)
            }
        }
    }
}
