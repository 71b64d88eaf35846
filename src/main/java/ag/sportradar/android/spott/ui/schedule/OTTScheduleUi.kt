/*
 * Supplies the schedule screen's layouts, the binding for date headers and video rows, and the set
 * of filters it turns on. ScheduleDateViewHolder passes each header DateTime to bindItemHeader,
 * and bindItemEvent fills a video row from a Video. Both read device settings or the app-wide time
 * zone at bind time. Subclasses can change the header date pattern and the category line through
 * the two open methods. A private helper turns a start time into a countdown or live label, a
 * clock time and a short day label, measured against the current clock.
 */
package ag.sportradar.android.spott.ui.schedule

import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.api.model.Video
import ag.sportradar.android.spott.app
import ag.sportradar.android.spott.isToday
import android.text.format.DateFormat
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import java.util.Locale
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate
import org.joda.time.Period
import org.joda.time.PeriodType
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.PeriodFormatter
import org.joda.time.format.PeriodFormatterBuilder

/**
 * The class is open so variants can override getHeaderDatePattern and getCategoryString, while the
 * other overrides fix the layouts and filters.
 */
@Suppress("unused")
open class OTTScheduleUi : ScheduleUiDelegate {

    override fun bindItemEventListener(
        view: View,
        video: ag.sportradar.android.spott.api.model.Video,
        listener: ScheduleEventListener
    ) {
        super.bindItemEventListener(view, video, listener)
    }

    /**
     * Adds no badges, so the badge container shows only what its layout inflates.
     */
    override fun createEventBadges(container: FrameLayout, video: Video) {

    }

    /**
     * Filter dates use a four-digit year, then a two-digit month and a two-digit day, separated by
     * dashes.
     */
    override fun filterDatePattern(): String = "yyyy-MM-dd"

    override fun itemHeaderLayoutId() = R.layout.schedule_header

    override fun bindItemHeader(
        itemView: View,
        dateTime: DateTime
    ) {
        // The date is formatted with the device locale in the DateTime's own zone. With the
        // default pattern it gives the full day name, a dash, the day number and the full month
        // name, because four or more E or M letters print full names.
        val pattern = getHeaderDatePattern(dateTime)
        itemView.findViewById<TextView>(R.id.date).text = dateTime.toString(pattern, Locale.getDefault())
        // INVISIBLE rather than GONE keeps the indicator's space, so headers for today and for
        // other days line up.
        itemView.findViewById<View>(R.id.indicator).visibility = if (dateTime.isToday) View.VISIBLE else View.INVISIBLE
    }

    open fun getHeaderDatePattern(dateTime: DateTime) = "EEEE - d MMMMM"

    /**
     * Picking a filter date changes nothing in this view.
     */
    override fun onFilterDateSet(itemView: View, date: LocalDate?) {}

    override fun itemVideoLayoutId() = R.layout.schedule_video

    override fun bindItemEvent(itemView: View, video: ag.sportradar.android.spott.api.model.Video) {
        // This follows the device's 24-hour setting, so a start at 14:05 shows as "14:05" or "2:05
        // PM".
        val timeFormat = if (DateFormat.is24HourFormat(itemView.context)) "HH:mm" else "h:mm a"
        // The live badge is GONE for videos that are not live, so it takes no space.
        itemView.findViewById<LinearLayout>(R.id.live).visibility = if (video.isLive) View.VISIBLE else View.GONE
        // The start time is shown in the app-wide time zone, not the device zone.
        itemView.findViewById<TextView>(R.id.time).text = video.startTime
            .withZone(itemView.context.app.timeZone).toString(timeFormat)
        itemView.findViewById<TextView>(R.id.title).text = video.title()
        itemView.findViewById<TextView>(R.id.category).text = getCategoryString(video)

        // Collects the third category name and the first client metadata name, each only when
        // present.
        val clientMetaDataList = arrayListOf<String>()

        video.event?.category3?.name?.let {
            clientMetaDataList.add(it)
        }

        video.event?.clientMetadata?.firstOrNull()?.name?.let {
            clientMetaDataList.add(it)
        }
    }

    /**
     * Joins the category names that are not null, in order. With 1 and 3 set and 2 null the result
     * is "A | C", and with all three null it is an empty string.
     */
    open fun getCategoryString(video: Video): String {
        return listOfNotNull(video.event?.category1?.name, video.event?.category2?.name, video.event?.category3?.name).joinToString(" | ")
    }

    /**
     * The date, past-events and sport filters are on, and the school filter is off.
     */
    override val filterOptions = ScheduleFilterOptions(
        dateFilterEnabled = true,
        pastEventsFilterEnabled = true,
        sportFilterEnabled = true,
        schoolFilterEnabled = false
    )

    override fun filterLayoutId() = R.layout.schedule_filter

    override fun schoolFilterLayoutId() = R.layout.schedule_school_filter

    override fun sportFilterLayoutId() = R.layout.schedule_sport_filter

    /**
     * A start time in the future gives "- " plus the time left from now. A start time that is now
     * or past gives the now_live string in upper case. The clock time uses the app time zone,
     * while the day label uses the device default zone.
     */
    private fun bindTimeAndCountdown(
        countdown: TextView,
        day: TextView,
        timeTextView: TextView,
        date: DateTime
    ) {
        val timeFormat = DateTimeFormat.forPattern("HH:mm")
        val startingInFormat = "- "
        // The day-time period type without millis splits the gap into days, hours, minutes and
        // seconds only. Months and weeks are never used, so the day count can go past 30.
        val periodType = PeriodType.dayTime().withMillisRemoved()

        if (date.isAfterNow) {
            val period = Period(DateTime.now(), date, periodType)
            countdown.text = "$startingInFormat${createCountdownFormatter(period).print(period)}"
        } else {
            countdown.text = countdown.resources.getString(R.string.now_live).toUpperCase(Locale.getDefault())
        }

        timeTextView.text = timeFormat.print(date.withZone(countdown.context.app.timeZone))
        day.text = date.withZone(DateTimeZone.getDefault()).toString("EEE, dd.MM")
    }

    /**
     * Only the largest unit that is not zero is printed. A gap of 1 day 3 hours prints "1 days", 2
     * hours 15 minutes prints "2 hours", and 45 minutes prints "45 minutes". printZeroAlways makes
     * a gap under a minute print "0 minutes".
     */
    private fun createCountdownFormatter(period: Period): PeriodFormatter = when {
            (period.days <= 0 && period.hours <= 0) -> PeriodFormatterBuilder().printZeroAlways()
                .appendMinutes().appendSuffix(" minutes").toFormatter()
            (period.days <= 0) -> PeriodFormatterBuilder().printZeroAlways()
                .appendHours().appendSuffix(" hours").toFormatter()
            else -> PeriodFormatterBuilder().printZeroAlways()
                .appendDays().appendSuffix(" days").toFormatter()
    }
}
