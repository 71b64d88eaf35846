/*
 * Shows the schedule as a grid of date headers and video cells, taken either from the app-wide
 * schedule stream or from the API filtered by past or upcoming events and a date. loadData chooses
 * the path from the delegate's filterOptions.isEnabled, and onDateFilterChange writes the new
 * choice into the shared filter row before loading again. Each result goes through bind, which
 * turns the video list into adapter rows and adds a header whenever the start day changes.
 */
package ag.sportradar.android.spott.ui.schedule

import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.api.model.Video
import ag.sportradar.android.spott.io.TranslationManager
import ag.sportradar.android.spott.ui.base.BaseListPageFragment
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.joda.time.DateTime
import org.joda.time.LocalDate

class SchedulePageFragment : BaseListPageFragment(), ScheduleFilterChangeListener,
    ScheduleEventListener {

    /**
     * Lazy because resources can only be read once the fragment is attached; createLayoutManager
     * reads it for the span count.
     */
    private val columns by lazy { resources.getInteger(R.integer.schedule_columns) }
    /**
     * One filter row object that bind adds first on every pass and that onDateFilterChange
     * mutates, so the header keeps the chosen values across reloads.
     */
    private val filter = ScheduleAdapter.Filter(this, false, null)
    override val adapter = ScheduleAdapter()

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        return GridLayoutManager(context, columns).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // Date and filter rows span the whole width, and every other row takes one
                    // column; with 3 columns, video cells fill three per line between headers.
                    return when (adapter.getItemViewType(position)) {
                        ScheduleAdapter.Type.DATE.id,
                        ScheduleAdapter.Type.FILTER.id -> columns
                        else -> 1
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        recyclerView.addItemDecoration(ScheduleItemDecoration())
    }

    override fun loadData() {
        // Filter available ?
        if (app.scheduleUiDelegate.filterOptions.isEnabled) {
            loadScheduleWithFilter()
        }
        // There is no filter, let's just display the regular schedule page
        else {
            // Shows the current cached value at once, then rebinds each time the stream emits a
            // new page.
            bind(app.schedule.value)
            disposables.add(app.schedule.observable.subscribe { page ->
                loading(false)
                bind(page)
            })
        }
    }

    override fun onDateFilterChange(pastEvents: Boolean, date: LocalDate?) {
        filter.pastEvents = pastEvents
        filter.date = date

        loadData()
    }

    override fun onEventScheduled(video: Video) {
        ScheduleCalendarProvider.startSchedulingAppChooser(video, requireContext())
    }

    private fun loadScheduleWithFilter() {
        val observable = when {
            // pastEvents picks the endpoint; filter.date is passed as it is, null included.
            filter.pastEvents -> app.api.getSchedulePast(filter.date)
            else -> app.api.getScheduleUpcoming(filter.date)
        }

        loading(true)
        // Clearing first cancels a request still running for an earlier filter, so its late reply
        // cannot overwrite rows for the newer one.
        disposables.clear()
        disposables.add(observable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { page ->
                    loading(false)
                    bind(page.data)
                },
                { throwable ->
                    loading(false)

                    throwable.printStackTrace()
                    // On failure the current rows stay and the error is shown instead.
                    displayError(throwable)
                })
        )
    }

    /**
     * Rows follow the input order, so the list must arrive sorted by start time; for example, Mon
     * 10:00, Mon 18:00, Tue 09:00 gives Date(Mon), Video, Video, Date(Tue), Video, but unsorted
     * days would repeat headers.
     */
    private fun bind(schedule: List<Video>) {
        val rows = mutableListOf<ScheduleAdapter.Row>()

        if (app.scheduleUiDelegate.filterOptions.isEnabled) {
            rows += filter
        }

        var currentDay: DateTime? = null

        schedule.forEach { video ->
            DateTime(video.startTime)
                .withTimeAtStartOfDay()
                .also { thisDay ->
                    if (currentDay == null || currentDay!! != thisDay) {
                        currentDay = thisDay
                        rows += ScheduleAdapter.Date(thisDay)
                    }
                }

            rows += ScheduleAdapter.Video(video, this@SchedulePageFragment)
        }

        // Added when no video row exists, after the filter row, so the filter stays usable above
        // the empty message.
        if (rows.any { it is ScheduleAdapter.Video }.not()) {
            // Uses the translated text when the translation data has this key, otherwise the
            // bundled string.
            val noEvents = TranslationManager.data?.get("app_schedule_no_events")
                ?: resources.getString(R.string.no_data)

            rows += ScheduleAdapter.Empty(noEvents)
        }

        // Replaces all rows at once.
        adapter.rows = rows
    }

    /**
     * School and sport changes are accepted but do not change what this fragment loads.
     */
    override fun onSchoolFilterChange(id: Int) {
    }

    override fun onSportFilterChange(id: Int) {
    }

    companion object {

        fun newInstance(arguments: Bundle = Bundle()): SchedulePageFragment {
            return SchedulePageFragment().apply {
                setArguments(arguments)
            }
        }
    }
}
