/*
 * Builds a video list item from a horizontal or vertical layout and fills it in its own way: the
 * title view shows the formatted start time, and the description view shows the video title.
 */
package tv.lnb.video

import ag.sportradar.android.spott.getApp
import ag.sportradar.android.spott.api.model.Video
import ag.sportradar.android.spott.ui.module.item.video.ModuleVideosItemView

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import tv.lnb.R

class LNBVideoItemView : ModuleVideosItemView {

    /**
     * An explicit layoutId wins; otherwise horizontal picks the horizontal layout and false the
     * vertical one.
     */
    constructor(context: Context, horizontal: Boolean, layoutId: Int? = null) : super(context, null, 0) {
        View.inflate(context, layoutId ?: if (horizontal) R.layout.lnb_video_item_horizontal else R.layout.lnb_video_item_vertical, this)
    }

    override fun image(): ImageView? = findViewById(tv.lnb.ott.R.id.image)

    override fun liveOverlay(): View? = findViewById(R.id.liveOverlay)

    override fun badges(): FrameLayout = findViewById(R.id.badges)

    override fun title(): TextView? = findViewById(tv.lnb.ott.R.id.title)

    override fun description(): TextView? = findViewById(R.id.description)

    override fun bind(video: Video) {
        // super.bind is not called, so these two fields are all this method sets.
        title()?.text = video.startTime.withZone(context.getApp().timeZone).toString("dd-MM-yyyy HH:mm")
        description()?.text = video.title()
    }
}
