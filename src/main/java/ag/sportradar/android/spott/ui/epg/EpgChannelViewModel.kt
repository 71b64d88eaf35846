/*
 * Builds one horizontal guide row for a channel over a single day. On construction it requests
 * that day's content on an io thread, then on the main thread fills a LinearLayout with item cards
 * and empty slots. Each card or slot is as wide as its duration times the zoom level's width per
 * second. Callers take the row from getRowView and an icon from createIconView, and must call
 * destroy to drop a pending request. Clicks reach the context only if it implements the listener
 * interfaces.
 */
package ag.sportradar.android.spott.ui.epg

import ag.sportradar.android.spott.EPGSettings
import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.api.Api
import ag.sportradar.android.spott.api.model.Channel
import ag.sportradar.android.spott.api.model.Image
import ag.sportradar.android.spott.getApp
import ag.sportradar.android.spott.toPx
import ag.sportradar.android.spott.ui.listener.OnChannelClickListener
import ag.sportradar.android.spott.ui.video.OnVideoClickListener

import android.content.Context
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.google.android.material.card.MaterialCardView
import com.squareup.picasso.Picasso

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import kotlin.math.roundToInt

import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.joda.time.Seconds

class EpgChannelViewModel(
    val context: Context,
    val api: Api,
    val channel: Channel,
    val date: LocalDate,
    val zoomLevel: EPGSettings.ZoomLevel
) {
    private var loading = false
    private val compositeDisposable = CompositeDisposable()
    private var items: List<Channel.Item> = emptyList()
    /**
     * All day boundaries use the app time zone; endOfDay is the next midnight, so a full day spans
     * 86400 seconds.
     */
    private val timeZone = getApp(context).timeZone
    private val timeZoneName = getApp(context).timeZoneName
    private val startOfDay = date.toDateTimeAtStartOfDay(timeZone)
    private val endOfDay = date.toDateTimeAtStartOfDay(timeZone).plusDays(1)
    /**
     * A safe cast yields null when the context lacks the interface, so those clicks do nothing.
     */
    private val videoListener = context as? OnVideoClickListener
    private val channelListener = context as? OnChannelClickListener
    private val paddingSize = context.resources.getDimensionPixelSize(R.dimen.epg_channel_item_padding)

    private val rowView: LinearLayout = LinearLayout(context).apply {
        val height = resources.getDimensionPixelSize(R.dimen.epg_channel_item_height)
        // Left padding is the item height plus one and a half paddings, e.g. height 80 and padding
        // 16 give 104px; right padding is half a padding.
        setPadding((height + paddingSize + paddingSize / 2F).toInt(), 0, (paddingSize / 2F).toInt(), 0)
        layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height).also {
            it.setMargins(0, paddingSize, 0, 0)
        }
    }

    init {
        // Success and error both rebuild the row; on error the list is empty, so the row becomes
        // one empty slot covering the whole day.
        compositeDisposable.add(api.getChannelContentDay(channel.id, startOfDay, endOfDay)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                items = it.assets.orEmpty()
                loading = false
                createRowItems()
            }, {
                items = emptyList()
                loading = false
                createRowItems()
            })
        )
    }

    private fun createRowItems() {
        // Sorting by start lets gaps be found between neighbours; the filter keeps items that
        // start or end on this day-of-year, so a programme crossing midnight stays in the row.
        val filteredItems = items
            .sortedBy { it.startUnix }
            .filter { it.start.withZone(timeZone).dayOfYear == startOfDay.dayOfYear || it.end.withZone(timeZone).dayOfYear == startOfDay.dayOfYear }

        if (filteredItems.isNotEmpty()) {
            filteredItems[0].start.minuteOfDay()
        } else {
            val emptySlotView = createEmptySlotView(startOfDay, endOfDay)
            rowView.addView(emptySlotView)
        }

        filteredItems.forEachIndexed { index, channelItem ->
            val start = DateTime(channelItem.startUnix * 1000L).withZone(timeZone).withSecondOfMinute(0)
            val end = DateTime(channelItem.endUnix * 1000L).withZone(timeZone).withSecondOfMinute(0)

            // A first item starting at 06:00 gets a leading empty slot from 00:00 to 06:00.
            if (index == 0 && start.isAfter(startOfDay)) {
                val emptySlotView = createEmptySlotView(startOfDay, start)
                rowView.addView(emptySlotView)
            }

            val view = createChannelItemView(channelItem, start, end)
            rowView.addView(view)

            // The next start is derived the same way as this item's start, so equal minutes mean
            // no gap is drawn.
            val nextItemStart = if (index < filteredItems.size - 1) {
                filteredItems[index + 1].startUnix * 1000
            } else {
                null
            }?.let { DateTime(it).withZone(timeZone).withSecondOfMinute(0) }

            if (nextItemStart != null && end != nextItemStart) {
                val emptySlotView = createEmptySlotView(end, nextItemStart)
                rowView.addView(emptySlotView)
            }

            // Only after the last item does a trailing slot run to the next midnight.
            if (index == filteredItems.size - 1 && end.isBefore(endOfDay)) {
                val emptySlotView = createEmptySlotView(end, endOfDay)
                rowView.addView(emptySlotView)
            }
        }
    }


    private fun createChannelItemView(channelItem: Channel.Item, start: DateTime, end: DateTime): View {
        val rowItemView = LayoutInflater.from(rowView.context).inflate(R.layout.epg_channel_item, rowView, false)

        val is24Hours = DateFormat.is24HourFormat(context)
        val hoursFormat = if (is24Hours) "HH:mm" else "h:mm"
        val endHoursFormat = if (is24Hours) "HH:mm" else "h:mm a"

        val now = DateTime.now().withZone(timeZone)
        // The comparison is strict, so at exactly the start or end minute the item is not current.
        val isCurrent = now.isAfter(start) && now.isBefore(end)

        // Clamping to the day means an item running 23:00–01:00 gets 3600 seconds of width, not
        // 7200.
        val startToUse = if (start.isBefore(startOfDay)) startOfDay else start
        val endToUse = if (end.isAfter(endOfDay)) endOfDay else end
        // If the zoom level converts to 0.05px per second, a 30-minute item (1800 seconds) is 90px
        // wide.
        val width = Seconds.secondsBetween(startToUse, endToUse).seconds * toPx(zoomLevel.widthPerSecondInDp())

        val backgroundColor = ContextCompat.getColor(context, if (isCurrent) R.color.white else R.color.gray_light)

        rowItemView.setPadding((paddingSize / 2F).toInt(), 0, (paddingSize / 2F).toInt(), 0)
        rowItemView.layoutParams.width = width.roundToInt()
        rowItemView.findViewById<TextView>(R.id.category).text =
            channelItem.content.event?.category3?.name ?: ""
        rowItemView.findViewById<TextView>(R.id.title).text = channelItem.content.title()
        // In 12-hour mode only the end shows the marker, e.g. "9:00 - 10:30 PM" followed by the
        // zone name.
        rowItemView.findViewById<TextView>(R.id.txtTime).text =
            "${start.toString(hoursFormat).uppercase()} - ${end.toString(endHoursFormat).uppercase()} $timeZoneName"
        rowItemView.findViewById<MaterialCardView>(R.id.cardView).setCardBackgroundColor(backgroundColor)

        // Only the current item opens the channel when tapped; the more button below works for
        // every item.
        if (isCurrent) {
            rowItemView.setOnClickListener { channelListener?.onChannelClick(channel, true) }
        }

        rowItemView.findViewById<ImageView>(R.id.more).visibility = View.VISIBLE
        rowItemView.findViewById<ImageView>(R.id.more).setOnClickListener {
            EpgMoreInfoDialog(context, channelItem).show()
        }

        return rowItemView
    }

    private fun createEmptySlotView(start: DateTime, end: DateTime): View {
        val view = LayoutInflater.from(rowView.context).inflate(R.layout.epg_empty_slot, rowView, false)
        view.setPadding((paddingSize / 2F).toInt(), 0,  (paddingSize / 2F).toInt(), 0)

        val width = Seconds.secondsBetween(start, end).seconds * toPx(zoomLevel.widthPerSecondInDp())
        // Empty slots truncate their width, while item cards round it.
        view.layoutParams.width = width.toInt()

        return view
    }

    /**
     * Each call inflates a new icon, loads the channel's original-size image with Picasso and
     * opens the channel on tap.
     */
    fun createIconView(parent: ViewGroup): View {
        return LayoutInflater.from(parent.context).inflate(R.layout.epg_channel_icon, parent, false)
            .also {
                Picasso.get()
                    .load(channel.imageUrl(parent.context, Image.Size.Original))
                    .into(it.findViewById<ImageView>(R.id.imageView))
                it.setOnClickListener { channelListener?.onChannelClick(channel, true) }
            }
    }

    fun getRowView(parent: ViewGroup): LinearLayout {
        return rowView
    }

    fun destroy() {
        // Clearing disposes the pending request, so a late response no longer adds views to the
        // row.
        compositeDisposable.clear()
    }
}
