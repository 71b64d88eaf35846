/*
 * Dialog that lists one event's videos as separate schedule rows and opens the player for the
 * tapped one. onCreate splits the given event into one Video.Event per content video, copying the
 * shared match, category, competitor and title fields. bind then sorts these into LIVE NOW, TODAY
 * and dated sections and hands the rows to the dialog's own ScheduleAdapter. Row taps come back
 * through onEventClick, because the dialog passes itself as each row's listener.
 */
package ag.sportradar.android.spott.ui.schedule

import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.api.model.Video
import ag.sportradar.android.spott.io.TranslationManager
import ag.sportradar.android.spott.isToday
import ag.sportradar.android.spott.ui.player.PlayerActivity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.WindowManager
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import org.joda.time.DateTime

class ScheduleEventDialog(context: Context, private val event: Video.Event) : Dialog(context),
    OnEventClickListener {

    private val adapter = ScheduleAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.schedule_event_dialog)

        findViewById<ImageView>(R.id.closeButton).setOnClickListener {
            dismiss()
        }

        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.adapter = adapter

        // Each copy holds exactly one video, so the later any/all checks on content test that
        // single video; a null content gives an empty list and so only the empty message.
        val events = event.content?.map {
            Video.Event(
                id = it.id,
                startTime = it.startTime,
                srMatchId = event.srMatchId,
                category1 = event.category1,
                category2 = event.category2,
                category3 = event.category3,
                clientMetadata = event.clientMetadata,
                homeCompetitor = event.homeCompetitor,
                awayCompetitor = event.awayCompetitor,
                content = listOf(it),
                title = event.title
            )
        } ?: emptyList()
        bind(events)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Makes the dialog span the full window width while its height follows the list.
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
    }

    /**
     * Rows are built in a fixed order: live section, today section, then the remaining events
     * grouped by start day.
     */
    private fun bind(events: List<Video.Event>) {
        val rows = mutableListOf<ScheduleAdapter.Row>()

        val eventsLiveNow = events.filter {
            it.content?.any { video ->
                video.isLive
            } == true
        }

        // An event lands here only if none of its videos is live and every one starts today with
        // status Announced; a null content list fails the == true check.
        val eventsTodayAnnounced = events.filter {
            it.content?.all { video ->
                !video.isLive && video.startTime.isToday() && video.status?.type() == Video.Status.Type.Announced
            } == true
        }

        // Same test but for status Live or Delivered; with one video per event, this list and the
        // announced list cannot overlap.
        val eventsToday = events.filter {
            it.content?.all { video ->
                !video.isLive && video.startTime.isToday() &&
                        (video.status?.type() == Video.Status.Type.Live ||
                                video.status?.type() == Video.Status.Type.Delivered)
            } == true
        }

        if (eventsLiveNow.isNotEmpty()) {
            rows.add(ScheduleAdapter.Header("LIVE NOW"))
            eventsLiveNow.forEach {
                rows.add(ScheduleAdapter.Event(it, this))
            }
        }

        if (eventsTodayAnnounced.isNotEmpty() || eventsToday.isNotEmpty()) {
            rows.add(ScheduleAdapter.Header("TODAY"))
            eventsTodayAnnounced.forEach {
                rows.add(ScheduleAdapter.Event(it, this))
            }
            // The divider appears only when both today groups have entries, separating announced
            // events from live or delivered ones.
            if (eventsTodayAnnounced.isNotEmpty() && eventsToday.isNotEmpty()) {
                rows.add(ScheduleAdapter.Divider())
            }
            eventsToday.forEach {
                rows.add(ScheduleAdapter.Event(it, this))
            }
        }

        // Everything not placed in the top sections, such as future events or today's events with
        // other statuses, is listed by date.
        val remainingEvents = events.filter { it !in eventsLiveNow && it !in eventsTodayAnnounced  && it !in eventsToday}

        var currentDate: DateTime? = null
        // Events keep their list order, so a Date header is added each time the start day changes;
        // for example, days 3, 3, 4, 3 give headers 3, 4, 3.
        for (remainingEvent in remainingEvents) {
            // Truncating to midnight makes events on the same day compare equal.
            val date = DateTime(remainingEvent.startTime).withTimeAtStartOfDay()
            if (currentDate == null || currentDate != date) {
                rows.add(ScheduleAdapter.Date(date))
                currentDate = date
            }
            rows.add(ScheduleAdapter.Event(remainingEvent, this))
        }

        // Headers do not count; if no Event row was added, an Empty row shows the translated text,
        // or the no_data string when that translation is missing.
        if (rows.none { it is ScheduleAdapter.Event }) {
            val emptyText = TranslationManager.data?.get("app_schedule_no_events") ?: context.resources.getString(R.string.no_data)
            rows.add(ScheduleAdapter.Empty(emptyText))
        }

        adapter.rows = rows
    }

    /**
     * Closes the dialog before starting the player with the event's first video, which is its only
     * one for rows built here.
     */
    override fun onEventClick(event: Video.Event) {
        dismiss()
        PlayerActivity.start(context, event.content!!.first())
    }
}
