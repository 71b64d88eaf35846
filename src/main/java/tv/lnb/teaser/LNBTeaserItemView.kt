/*
 * Renders a teaser card from its own inflated layout and hands the base teaser view the image,
 * title, category, badge container and gradient views. It returns null for description and live
 * badge, so the card has neither. Video and collection binds call the base bind first, then
 * overwrite the category with the second event category name and fill a date line in the app's
 * time zone. Channel binds clear that date.
 */
package tv.lnb.teaser

import ag.sportradar.android.spott.getApp
import ag.sportradar.android.spott.api.model.Channel
import ag.sportradar.android.spott.api.model.VerticalPromotion
import ag.sportradar.android.spott.api.model.Video
import ag.sportradar.android.spott.ui.module.item.teaser.ModuleTeaserItemView
import ag.sportradar.android.spott.ui.view.CropImageView

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import tv.lnb.R

class LNBTeaserItemView : ModuleTeaserItemView {


    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    /**
     * Every constructor chain reaches super and then runs this block, so the layout's children are
     * in place before the accessors below look them up.
     */
    init {
        View.inflate(context, R.layout.lnb_teaser_item, this)
    }

    override fun image(): ImageView = findViewById<CropImageView>(R.id.image)

    override fun title(): TextView? = findViewById(R.id.title)

    override fun description(): TextView? = null

    override fun category(): TextView? = findViewById(R.id.category)

    override fun badgesContainer(): ViewGroup? = findViewById<LinearLayout>(R.id.badgesContainer)

    override fun badgeLive(): View? = null

    override fun gradient(): View? = findViewById(R.id.gradient)

    override fun bindVideo(video: Video) {
        super.bindVideo(video)

        // Set after super.bindVideo, so it replaces whatever the base wrote; a null second
        // category leaves the field empty.
        findViewById<TextView>(R.id.category).text = video.event?.category2?.name
        // The pattern gives day-month-year followed by 24-hour time, converted into the app's time
        // zone.
        findViewById<TextView>(R.id.date).text = video.startTime.withZone(context.getApp().timeZone).toString("dd-MM-yyyy HH:mm")
    }

    /** A channel has no start time, so a recycled view drops the one it showed. */
    override fun bindChannel(channel: Channel) {
        super.bindChannel(channel)
        findViewById<TextView>(R.id.date).text = null
    }

    override fun bindCollection(collection: VerticalPromotion) {
        super.bindCollection(collection)

        findViewById<TextView>(R.id.category).text = collection.video?.event?.category2?.name
        // The ?. chain yields null when the collection has no video or the video has no start
        // time, which clears the date.
        findViewById<TextView>(R.id.date).text = collection.video?.startTime?.withZone(context.getApp().timeZone)?.toString("dd-MM-yyyy HH:mm")
    }
}
