/*
 * Shows a schedule of video events as a grid: optional filter rows on top, then "LIVE NOW", then
 * "TODAY", then remaining events under per-day headings. loadData is the single entry point.
 * Before asking for events, it fetches the school filter options and then the sport filter
 * options, and each successful fetch calls loadData again. bind turns the sorted response into
 * adapter rows. Each filter callback changes the shared filter state and calls loadData again.
 */
package ag.sportradar.android.spott.ui.schedule

import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.api.model.Video
import ag.sportradar.android.spott.io.TranslationManager
import ag.sportradar.android.spott.isToday
import ag.sportradar.android.spott.toPx
import ag.sportradar.android.spott.ui.base.BaseListPageFragment

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.Calendar

import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate

class EventSchedulePageFragment : BaseListPageFragment(),
    ScheduleEventListener,
    ScheduleFilterChangeListener {

    /**
     * Read lazily, because resources can only be read once the fragment is attached.
     */
    private val columns by lazy {
        resources.getInteger(R.integer.schedule_columns)
    }

    /**
     * A non-null disposable means its options fetch is still running, and loadData returns early
     * until the callback clears it and calls loadData again.
     */
    private var schoolFilter: ScheduleAdapter.SchoolFilter? = null
    private var schoolFilterDisposable: Disposable? = null

    private var sportFilter: ScheduleAdapter.SportFilter? = null
    private var sportFilterDisposable: Disposable? = null

    /**
     * The same instance is both the date filter state and the first row in the list, so changes
     * from onDateFilterChange show up in that row on the next bind.
     */
    private val filter : ScheduleAdapter.Filter = ScheduleAdapter.Filter(
        this,
        true,
        null,
        LocalDate().minusYears(5),
        LocalDate().plusYears(1),
        Calendar.SUNDAY
    )

    override val adapter = ScheduleAdapter()

    companion object {

        fun newInstance(arguments: Bundle = Bundle()): EventSchedulePageFragment =
                EventSchedulePageFragment().apply {
                    this.arguments = arguments
                }
    }

    /**
     * Filter, date and school/sport rows span every column; event cells take one each. With 2
     * columns, a date row fills the width and the events below it pair up side by side.
     */
    override fun createLayoutManager(): RecyclerView.LayoutManager = GridLayoutManager(context, columns).apply {
        spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {

            override fun getSpanSize(position: Int): Int {

                val viewType = adapter.getItemViewType(position)

                return when (viewType) {
                    ScheduleAdapter.Type.FILTER.id,
                    ScheduleAdapter.Type.DATE.id,
                    ScheduleAdapter.Type.SCHOOL_FILTER.id,
                    ScheduleAdapter.Type.SPORT_FILTER.id -> columns
                    else -> 1
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        recyclerView.addItemDecoration(ScheduleItemDecoration())
        recyclerView.clipToPadding = false
        // The extra bottom padding, with clipToPadding off, lets the last row scroll clear of the
        // list's bottom edge.
        recyclerView.setPadding(
                recyclerView.paddingLeft,
                recyclerView.paddingTop,
                recyclerView.paddingRight,
                15.toPx()
        )
    }

    /**
     * Nulling the disposables matters: a leftover reference would make loadData on a new view
     * return early and wait for a fetch that was disposed.
     */
    override fun onDestroyView() {
        schoolFilterDisposable?.dispose()
        schoolFilterDisposable = null

        sportFilterDisposable?.dispose()
        sportFilterDisposable = null
        super.onDestroyView()

    }

    override fun loadData() {
        if (app.scheduleUiDelegate.filterOptions.schoolFilterEnabled) {
            if (schoolFilterDisposable != null) {
                return
            } else {
                // The options fetch calls loadData again when it finishes. The school options
                // therefore always arrive before the sport options, and both before the event
                // request.
                if (schoolFilter == null) {
                    loadSchoolFilter()
                    return
                }
            }
        }

        if (app.scheduleUiDelegate.filterOptions.sportFilterEnabled) {
            if (sportFilterDisposable != null) {
                return
            } else {
                if (sportFilter == null) {
                    loadSportFilter()
                    return
                }
            }
        }

        loading(true)

        // A chosen date keeps its calendar fields and becomes midnight in EST5EDT. With no date,
        // the default zone's start of today is converted to the same instant in EST5EDT.
        val from =
                (filter.date?.toDateTimeAtStartOfDay()?.withZoneRetainFields(DateTimeZone.forID("EST5EDT")))
                        ?: DateTime.now().withTimeAtStartOfDay().withZone(DateTimeZone.forID("EST5EDT"))
        // A selected date covers one day, otherwise the coming week is shown
        val to =
                filter.date?.let { from.plusDays(1) }
                        ?: from.plusDays(7)


        // The initial selectedId of -1, or any value up to 0, means no selection and is sent as
        // null.
        val schoolFilterId = schoolFilter?.selectedId?.takeIf { it > 0 }
        val sportFilterId = sportFilter?.selectedId?.takeIf { it > 0 }

        // Earlier subscriptions in disposables are cleared before the new request is added, so
        // repeated filter changes do not pile up subscriptions.
        disposables.clear()
        disposables.add(app.api
                .getEventSchedule(from, to, schoolFilterId, sportFilterId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { response, error ->
                    loading(false)

                    // On error the current rows stay as they are.
                    if (error != null) {
                        displayError(error)
                        return@subscribe
                    }

                    // A missing data list binds as empty, which produces the Empty row.
                    bind(
                        events = response?.data
                            ?.sortedBy { it.startTime }
                            .orEmpty()
                    )
                })
    }

    /**
     * On error schoolFilter stays null, so the next loadData starts this fetch again.
     */
    private fun loadSchoolFilter() {
        schoolFilterDisposable = app.api
                .clientMetaData(985)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { response, error ->
                    schoolFilterDisposable = null

                    if (error != null) {
                        loading(false)
                        displayError(error)
                        return@subscribe
                    }

                    // An empty option list still sets schoolFilter, so it is not fetched again;
                    // bind just leaves out the empty row.
                    schoolFilter = ScheduleAdapter.SchoolFilter(
                            listener = this,
                            data = response.data.orEmpty(),
                            selectedId = -1
                    )

                    loadData()
                }
    }

    private fun loadSportFilter() {
        sportFilterDisposable = app.api
                .catalogueCategories()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { response, error ->
                    sportFilterDisposable = null

                    if (error != null) {
                        loading(false)
                        displayError(error)
                        return@subscribe
                    }

                    // Sports are the children of category 21295 below root category 21285, minus the excluded ids
                    val sportFilterExcludeIds = app.scheduleUiDelegate.filterOptions.sportFilterExcludeIds
                    // If either category is missing, children is empty and the sport row is hidden
                    // in bind.
                    val rootCategory = response.data?.find { it.id == 21285 }
                    val children = rootCategory?.children?.find { it.id == 21295 }?.children?.filter { category ->
                        sportFilterExcludeIds.none { it == category.id }
                    }.orEmpty()

                    sportFilter = ScheduleAdapter.SportFilter(
                        listener = this,
                        data = children,
                        selectedId = -1
                    )

                    loadData()
                }
    }

    /**
     * Rows are added in screen order, so the adapter shows them exactly as listed.
     */
    private fun bind(events: List<Video.Event>) {

        val rows = ArrayList<ScheduleAdapter.Row>()

        if (app.scheduleUiDelegate.filterOptions.isEnabled) {
            rows.add(filter)
        }

        schoolFilter?.let {
            if (app.scheduleUiDelegate.filterOptions.schoolFilterEnabled) {
                if (it.data.isNotEmpty()) {
                    rows.add(it)
                }
            }
        }

        sportFilter?.let {
            if (app.scheduleUiDelegate.filterOptions.sportFilterEnabled) {
                if (it.data.isNotEmpty()) {
                    rows.add(it)
                }
            }
        }


        // An event goes under LIVE NOW if any of its items is live; the today lists need every
        // item to match, and at least one item, so a live or empty event never lands in them.
        val liveNow = events.filter { event -> event.content?.any { video -> video.isLive } == true }

        // An event with two videos today, one Announced and one Delivered, passes neither this
        // check nor todayLive's. It falls to rest and appears under its date heading.
        val todayAnnounced = events.filter { event ->
            event.content?.takeIf { it.isNotEmpty() }?.all { video ->
                    !video.isLive && isToday(video.startTime.withZone(DateTimeZone.forID("EST5EDT"))) && video.status?.type() == Video.Status.Type.Announced
                    } == true
                }

        // Live and Delivered statuses are grouped together here, but the video's isLive flag must
        // still be false.
        val todayLive = events.filter { event ->
            event.content?.takeIf { it.isNotEmpty() }?.all { video ->
                    !video.isLive && isToday(video.startTime.withZone(DateTimeZone.forID("EST5EDT"))) && (video.status?.type() == Video.Status.Type.Live || video.status?.type() == Video.Status.Type.Delivered)
                    } == true
                }

        if (liveNow.isNotEmpty()) {
            rows.add(ScheduleAdapter.Header("LIVE NOW"))
            rows.addAll(liveNow.map { ScheduleAdapter.Event(it) })
        }

        if (todayAnnounced.isNotEmpty() || todayLive.isNotEmpty()) {
            rows.add(ScheduleAdapter.Header("TODAY"))
            rows.addAll(todayAnnounced.map { ScheduleAdapter.Event(it) })

            // The divider appears only when both today groups have entries.
            if (todayAnnounced.isNotEmpty() && todayLive.isNotEmpty()) {
                rows.add(ScheduleAdapter.Divider())
            }

            rows.addAll(todayLive.map { ScheduleAdapter.Event(it) })
        }

        // Because events were sorted by startTime, every event of one EST5EDT day is contiguous.
        // Comparing with lastDay therefore adds each Date heading once: events at 09:00 and 18:00
        // on the same day share one heading.
        val rest = events.filterNot { it in liveNow || it in todayAnnounced || it in todayLive }
        var lastDay: DateTime? = null

        rest.forEach { event ->
            val day = DateTime(event.startTime).withZone(DateTimeZone.forID("EST5EDT")).withTimeAtStartOfDay()

            if (lastDay != day) {
                rows.add(ScheduleAdapter.Date(day))
                lastDay = day
            }

            rows.add(ScheduleAdapter.Event(event))
        }

        // The Empty row is added only when there are no event rows; filter rows stay visible above
        // it.
        if (rows.none { it is ScheduleAdapter.Event }) {
            rows.add(ScheduleAdapter.Empty(TranslationManager.data?.get("app_schedule_no_events")
                    ?: resources.getString(R.string.no_data)))
        }

        adapter.rows = rows
    }

    /**
     * Only the filter state is updated here. The new rows come from the reload, including the
     * filter row's own redraw.
     */
    override fun onDateFilterChange(pastEvents: Boolean, date: LocalDate?) {
        filter.pastEvents = pastEvents
        filter.date = date
        loadData()
    }

    /**
     * selectedId is changed on the existing object, so the reload both queries with it and binds
     * the same row.
     */
    override fun onSchoolFilterChange(id: Int) {
        schoolFilter?.selectedId = id
        loadData()
    }

    override fun onSportFilterChange(id: Int) {
        sportFilter?.selectedId = id
        loadData()
    }

    /**
     * Scheduling an event needs no action in this list.
     */
    override fun onEventScheduled(video: Video)  = Unit
}
