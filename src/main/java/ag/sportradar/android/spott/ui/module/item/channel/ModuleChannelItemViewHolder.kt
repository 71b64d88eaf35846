/*
 * Shows one channel as a video tile whose view is created by the app's moduleVideosUiDelegate.
 * bind fills the image and texts from a Channel, and the adapter then calls bindBadges separately
 * to mark the channel that is playing. A click forwards the last bound channel to the hosting
 * context when that context implements OnChannelClickListener.
 */
package ag.sportradar.android.spott.ui.module.item.channel

import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.api.model.Channel
import ag.sportradar.android.spott.api.model.Image
import ag.sportradar.android.spott.app
import ag.sportradar.android.spott.toPx
import ag.sportradar.android.spott.ui.listener.OnChannelClickListener
import ag.sportradar.android.spott.ui.module.item.mixed.ModuleMixedItemViewHolder
import ag.sportradar.android.spott.ui.module.item.video.ModuleVideosItemView
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.squareup.picasso.Picasso

/**
 * The private constructor takes an already built view. The public constructor below creates that
 * view through the delegate and casts it, so the cast throws if the delegate returns a view that
 * is not a ModuleVideosItemView.
 */
class ModuleChannelItemViewHolder private constructor(
    private val parent: ViewGroup,
    private val horizontal: Boolean,
    private var videosItemView: ModuleVideosItemView
) : ModuleMixedItemViewHolder<Channel>(videosItemView) {

    /**
     * This is null when the context does not implement the listener interface, and clicks then do
     * nothing.
     */
    private val listener = parent.context as? OnChannelClickListener
    private var channel: Channel? = null

    init {
        // In horizontal lists a tile wraps its width and fills the height. In vertical lists it
        // fills the width and wraps its height.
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

        // channel stays null until the first bind, so a click before that is ignored.
        itemView.setOnClickListener {
            channel?.let { listener?.onChannelClick(it, false) }
        }
    }

    override fun bind(data: Channel) {
        channel = data

        // The teaser at 400x225 is preferred. The fallback image at 480x270 is used only when the
        // teaser is missing or yields no url.
        val teaserUrl = data.teaser?.url(parent.context, Image.Size._400x225)
            ?: data.fallbackImage?.url(parent.context, Image.Size._480x270)

        // With no url, the pending Picasso request is cancelled and the drawable is cleared.
        // Otherwise a recycled holder would keep, or later receive, the previous channel's image.
        if (teaserUrl != null)
            Picasso.get()
                .load(teaserUrl)
                .into(videosItemView.image())
        else
            videosItemView.image()?.let { Picasso.get().cancelRequest(it); it.setImageDrawable(null) }

        val currentPlaying = data.currentlyPlaying
        val nextPlaying = data.nextPlaying
        val fallback = data.fallbackBaseConfigEventContent

        // Priority runs as follows: the current program if it is live, otherwise the next program
        // if it is live, otherwise the channel name. For example, if the current program is not
        // live but the next one is, the next program's title and description are shown.
        if (currentPlaying?.isLive == true) {
            videosItemView.title()?.text = currentPlaying.alternativeTitle ?: currentPlaying.content.title()
            videosItemView.description()?.text = currentPlaying.alternativeDescription ?: currentPlaying.content.description()
            videosItemView.title()?.setLines(1)
            videosItemView.description()?.visibility = View.VISIBLE
        } else if (nextPlaying?.isLive == true) {
            videosItemView.title()?.text = nextPlaying.alternativeTitle ?: nextPlaying.content.title()
            videosItemView.description()?.text = nextPlaying.alternativeDescription ?: nextPlaying.content.description()
            videosItemView.title()?.setLines(1)
            videosItemView.description()?.visibility = View.VISIBLE
        } else {
            // The description text is not reset here, only hidden, and the title gets two lines
            // because there is no description below it.
            videosItemView.title()?.text = data.displayName
            videosItemView.title()?.setLines(2)
            videosItemView.description()?.visibility = View.GONE
        }

        // Hide live info on top of the thumbnail
        videosItemView.liveOverlay()?.visibility = View.GONE
    }

    /**
     * Old badges are removed first so a recycled holder does not stack them. When playing is true,
     * one badge is added at the top start with a 5 margin converted by toPx.
     */
    fun bindBadges(playing: Boolean) {
        videosItemView.badges()?.let { badges ->

            badges.removeAllViews()

            if (playing) {
                val layout = View.inflate(parent.context, R.layout.badge_channel, null)
                layout.findViewById<TextView>(R.id.text).text = "playing"

                val params = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    Gravity.START or Gravity.TOP
                )
                params.setMargins(5.toPx(), 5.toPx(), 0, 0)
                layout.layoutParams = params

                badges.addView(layout)
            }
        }
    }

    companion object {

        /**
         * Kept in the companion because the public constructor needs the view before any instance
         * exists.
         */
        private fun createVideosItemView(parent: ViewGroup, horizontal: Boolean): View = parent.context.app
            .moduleVideosUiDelegate
            .createItem(parent.context, horizontal)
    }

    constructor(parent: ViewGroup, horizontal: Boolean) : this(
        parent,
        horizontal,
        createVideosItemView(parent, horizontal) as ModuleVideosItemView
    )
}
