/*
 * Renders one schedule event as a card based on its first content video. Live and replay states
 * set the status strip, labels and stroke color, and the start time is shown in US Eastern time.
 * The body shows either two competitors with logos or a single title. Taps go to the row's
 * listener or, failing that, to the context if it implements OnEventClickListener. Badges are
 * rebuilt by the app's schedule UI delegate on every bind.
 */
package ag.sportradar.android.spott.ui.schedule

import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.api.model.Video
import ag.sportradar.android.spott.getApp
import android.graphics.Color
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import com.squareup.picasso.Picasso
import org.joda.time.DateTimeZone

class ScheduleEventViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.schedule_event, parent, false)
) {
    fun bind(event: ScheduleAdapter.Event) {
        // The listener is set again on each bind because holders are recycled; an explicit row
        // listener wins, and the hosting context is the fallback.
        itemView.setOnClickListener {
            event.clickListener?.onEventClick(event.event) ?: run {
                val listener = it.context as? OnEventClickListener
                listener?.onEventClick(event.event)
            }
        }

        val video = event.event.content?.firstOrNull()
        val isLive = video?.isLive == true
        // Replay means not live, already started, and status Live or Delivered; a null video makes
        // both flags false.
        val isReplay = !isLive && video?.startTime?.isBeforeNow == true &&
                    (video?.status?.type() == Video.Status.Type.Live || video?.status?.type() == Video.Status.Type.Delivered)

        itemView.findViewById<LinearLayout>(R.id.statusContainer).setBackgroundColor(
            Color.parseColor(if (isReplay) "#222530" else "#ECECEC")
        )
        itemView.findViewById<TextView>(R.id.live).visibility = if (isLive) View.VISIBLE else View.GONE
        itemView.findViewById<TextView>(R.id.replay).visibility = if (isReplay) View.VISIBLE else View.GONE
        itemView.findViewById<TextView>(R.id.time).setTextColor(
            Color.parseColor(if (isReplay) "#878686" else "#686868")
        )

        DateFormat.is24HourFormat(this.itemView.context)
        itemView.findViewById<TextView>(R.id.time).text =
            event.event.startTime.withZone(DateTimeZone.forID("EST5EDT")).toString("h:mm a") + " ET"
        itemView.findViewById<MaterialCardView>(R.id.cardView).apply {
            // Live events get the accent stroke; all others get a fixed neutral color.
            strokeColor = if (isLive) {
                ContextCompat.getColor(itemView.context, R.color.ott_accent_1)
            } else {
                Color.parseColor("#EAEAE9")
            }
        }
        itemView.findViewById<TextView>(R.id.category).text =
            "${event.event.category3?.name?.let { "${it} | " } ?: ""}${video?.contentType?.name ?: ""}"

        // The head-to-head layout needs both competitors; each branch sets every visibility
        // because a recycled view may still hold a previous event's state.
        if (event.event.homeCompetitor != null && event.event.awayCompetitor != null) {
            itemView.findViewById<TextView>(R.id.eventTitle).visibility = View.GONE
            itemView.findViewById<LinearLayout>(R.id.home).visibility = View.VISIBLE
            itemView.findViewById<LinearLayout>(R.id.guest).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.homeName).text = event.event.homeCompetitor?.name
            itemView.findViewById<TextView>(R.id.guestName).text = event.event.awayCompetitor?.name
            // Clearing the icon when the logo is null keeps a recycled view from showing an old
            // logo.
            event.event.homeCompetitor?.logo?.let {
                Picasso.get().load(it).into(itemView.findViewById<ImageView>(R.id.homeIcon))
            } ?: itemView.findViewById<ImageView>(R.id.homeIcon).setImageDrawable(null)
            event.event.awayCompetitor?.logo?.let {
                Picasso.get().load(it).into(itemView.findViewById<ImageView>(R.id.guestIcon))
            } ?: itemView.findViewById<ImageView>(R.id.guestIcon).setImageDrawable(null)
        } else {
            var title = event.event.content?.firstOrNull()?.title()
            // The event title replaces the video title only when there are several videos and the
            // event title is non-null.
            if ((event.event.content?.size ?: 0) > 1) {
                event.event.title?.let {
                    title = it
                }
            }
            itemView.findViewById<TextView>(R.id.eventTitle).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.eventTitle).text = title
            itemView.findViewById<LinearLayout>(R.id.home).visibility = View.GONE
            itemView.findViewById<LinearLayout>(R.id.guest).visibility = View.GONE
        }

        event.event.content?.firstOrNull()?.let {
            // Old badges are removed before the delegate adds new ones, so badges do not pile up
            // across rebinds.
            itemView.findViewById<FrameLayout>(R.id.badgesContainer).removeAllViews()
            itemView.context.getApp().scheduleUiDelegate.createEventBadges(itemView.findViewById(R.id.badgesContainer), it)
        }
    }
}
