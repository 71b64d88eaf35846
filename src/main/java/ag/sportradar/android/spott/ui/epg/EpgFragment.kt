/*
 * Shows a one-day programme guide. The channel list is fetched once, then createEpg rebuilds the
 * screen from the fields currentDate, currentZoomLevel and channels. It builds a date label, a
 * zoom button, a time header row, and one icon plus one programme row per channel, each backed by
 * an EpgChannelViewModel. The date buttons and the zoom button change those fields and call
 * createEpg again. A one-second timer calls updateTimeIndicator so the current-time marker follows
 * the clock, and createEpg uses the marker's offset to scroll it to mid-screen.
 */
package ag.sportradar.android.spott.ui.epg

import ag.sportradar.android.spott.EPGSettings.ZoomLevel
import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.api.model.Channel
import ag.sportradar.android.spott.app
import ag.sportradar.android.spott.toPx
import ag.sportradar.android.spott.ui.base.BaseFragment

import android.content.Context
import android.os.Bundle
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.os.bundleOf

import com.google.android.material.card.MaterialCardView

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.Locale
import java.util.concurrent.TimeUnit

import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.joda.time.LocalTime

class EpgFragment : BaseFragment() {
    companion object {
        fun newInstance(arguments: Bundle = bundleOf()) = EpgFragment().apply {
            this.arguments = arguments
        }
    }

    /**
     * Both dates are set in onAttach, in the app time zone, so onAttach must run before createEpg
     * or updateTimeIndicator reads them.
     */
    private lateinit var currentDate: LocalDate
    private lateinit var today: LocalDate

    /**
     * The zoom button only switches between Minutes60 and Minutes15.
     */
    private var currentZoomLevel = ZoomLevel.Minutes60

    /**
     * Holds the view models behind the rows currently shown; they are destroyed before createEpg
     * replaces them and again in onDestroyView.
     */
    private var viewModels: List<EpgChannelViewModel> = emptyList()

    private val paddingSize by lazy {
        requireContext().resources.getDimensionPixelSize(R.dimen.epg_channel_item_padding)
    }

    private val channelItemSize by lazy {
        requireContext().resources.getDimensionPixelSize(R.dimen.epg_channel_item_height)
    }

    private val timeItemSize by lazy {
        requireContext().resources.getDimensionPixelSize(R.dimen.epg_time_item_height)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        today = DateTime.now(app.timeZone).toLocalDate()
        currentDate = today
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        return inflater.inflate(R.layout.epg_page, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The channels are loaded on the io scheduler and handled on the main thread, because
        // createEpg touches views. An error is only printed, which leaves the page without channel
        // rows.
        disposables.add(requireContext().app.api
            .getChannels()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ channels ->
                this.channels = channels
                createEpg()
            }, {
                it.printStackTrace()
            }))

        // The initial delay is 0, so the marker is placed at once and then moved again every
        // second.
        disposables.add(Observable.interval(0L, 1L, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                updateTimeIndicator()
            })

        // The date can step forward or back without limit, and each step rebuilds the whole guide.
        requireView().findViewById<MaterialCardView>(R.id.btnDateNext).setOnClickListener {
            currentDate = currentDate.plusDays(1)
            createEpg()
        }
        requireView().findViewById<MaterialCardView>(R.id.btnDatePrevious).setOnClickListener {
            currentDate = currentDate.minusDays(1)
            createEpg()
        }
    }

    override fun onDestroyView() {
        // Releases the row view models before the views they fill are torn down.
        viewModels.forEach { it.destroy() }
        super.onDestroyView()
    }

    /**
     * Days 11, 12 and 13 take "th" before the last-digit rule applies: 1 gives "st", 21 gives
     * "st", 22 gives "nd", 23 gives "rd", and 12 gives "th".
     */
    private fun getDayNumberSuffix(day: Int): String {
        return if (day in 11..13) {
            "th"
        } else when (day % 10) {
            1 -> "st"
            2 -> "nd"
            3 -> "rd"
            else -> "th"
        }
    }

    private var channels: List<Channel> = emptyList()

    private fun createEpg() {
        // The suffix is wrapped in quotes in the pattern, so the formatter copies it literally.
        // The result is then uppercased with Locale.ROOT.
        requireView().findViewById<TextView>(R.id.date).text =
            currentDate.toString("EEEE', 'MMMMM d'${getDayNumberSuffix(currentDate.dayOfMonth)}'")
                .toUpperCase(Locale.ROOT)

        requireView().findViewById<LinearLayout>(R.id.channelIcons).removeAllViews()
        requireView().findViewById<LinearLayout>(R.id.channelItems).removeAllViews()

        // The zoom button and the time row go first in their columns, so each channel's icon and
        // row end up at the same index in both columns.
        requireView().findViewById<LinearLayout>(R.id.channelIcons).addView(
            createZoomButton(requireView().findViewById<LinearLayout>(R.id.channelIcons))
        )
        requireView().findViewById<LinearLayout>(R.id.channelItems).addView(
            createTimeRow(requireView().findViewById<LinearLayout>(R.id.channelItems))
        )

        // The rows built before stop loading with them.
        viewModels.forEach { it.destroy() }
        // New view models are built for the current date and zoom level, one per channel, in the
        // order of the channel list.
        viewModels = channels.map {
            EpgChannelViewModel(
                requireContext(), app.api, it, currentDate, currentZoomLevel
            )
        }
        viewModels.forEach {
            requireView().findViewById<LinearLayout>(R.id.channelIcons).addView(
                it.createIconView(requireView().findViewById<LinearLayout>(R.id.channelIcons))
            )
            requireView().findViewById<LinearLayout>(R.id.channelItems).addView(
                it.getRowView(requireView().findViewById<LinearLayout>(R.id.channelItems))
            )
        }

        // Centres the marker on screen. For example, a marker offset of 2000 px on a 1080 px wide
        // display gives a scroll of 2000 − 540 = 1460.
        val scrollX = updateTimeIndicator() - resources.displayMetrics.widthPixels / 2
        requireView().findViewById<HorizontalScrollView>(R.id.horizontalScrollview).apply {
            // The scroll is posted so that it runs after the new rows have been laid out and have
            // widths to scroll across.
            post {
                requireView().findViewById<HorizontalScrollView>(R.id.horizontalScrollview)
                    .scrollTo(scrollX, 0)
            }
        }
    }

    /**
     * Places the marker and returns its start margin in pixels. The marker is visible only when
     * currentDate and today have the same day of year.
     */
    private fun updateTimeIndicator(): Int {
        requireView().findViewById<View>(R.id.currentTimeIndicator).visibility =
            if (currentDate.dayOfYear == today.dayOfYear) {
                View.VISIBLE
            } else {
                View.GONE
            }

        val indicatorParams = requireView().findViewById<View>(R.id.currentTimeIndicator)
            .layoutParams as ViewGroup.MarginLayoutParams
        val now = DateTime.now().withZone(app.timeZone)
        // Seconds since midnight times the zoom level's pixels per second. For example, 13:30 is
        // 48600 seconds times that rate.
        val widthForTime = now.secondOfDay().get() * currentZoomLevel.widthPerSecondInDp().toPx()
        // The marker is shifted left by half its own width so that it is centred on the time.
        // Before the first layout that width is 0.
        val marginStart = (
                // Padding for the channel icons
            channelItemSize + paddingSize +
                    // Padding for the start of the time row
            paddingSize / 2f +
                    // Width of all present time periods
            widthForTime
                ) -

        // Adjust the indicator to be centered on the time (instead of being aligned left)
        (requireView().findViewById<View>(R.id.currentTimeIndicator).width / 2f)
        indicatorParams.apply {
            // The marker sits below the time header plus three paddings: the padding around the
            // guide, the marker's own padding and a base gap.
            topMargin = timeItemSize +
                    // Padding around all EPG elements
                    paddingSize +
                    // Padding for the time indicator
                    paddingSize +
                    // Base set-aside for the indicator
                    paddingSize
            this.marginStart = marginStart.toInt()
        }
        // The label follows the device's 12- or 24-hour setting.
        val timeStringFormat = if (DateFormat.is24HourFormat(requireContext())) {
            "HH:mm"
        } else {
            "h:mm a"
        }
        requireView().findViewById<View>(R.id.currentTimeIndicator).layoutParams = indicatorParams
        requireView().findViewById<TextView>(R.id.currentTimeIndicatorText).text =
            now.toString(timeStringFormat)

        // createEpg uses this offset to compute its scroll position.
        return marginStart.toInt()
    }

    private fun createZoomButton(parent: ViewGroup): View {
        return LayoutInflater.from(parent.context)
            .inflate(R.layout.epg_zoom_button, parent, false)
            .apply {
                // The icon shows zoom-in at the 60-minute level and zoom-out otherwise. A click
                // flips the level and rebuilds everything, including this button.
                val drawable = if (currentZoomLevel == ZoomLevel.Minutes60) {
                    R.drawable.ic_zoom_in
                } else {
                    R.drawable.ic_zoom_out
                }
                findViewById<ImageView>(R.id.imgZoom).setImageResource(drawable)

                setOnClickListener {
                    currentZoomLevel = if (currentZoomLevel == ZoomLevel.Minutes60) {
                        ZoomLevel.Minutes15
                    } else {
                        ZoomLevel.Minutes60
                    }
                    createEpg()
                }
            }
    }

    private fun createTimeRow(parent: ViewGroup): View {
        return LinearLayout(requireContext())
            .apply {
                // The start padding equals the icon-column width plus one and a half paddings.
                // This is the same offset updateTimeIndicator adds, so the labels line up with the
                // marker.
                setPadding((channelItemSize + paddingSize + paddingSize / 2f).toInt(), 0, (paddingSize / 2f).toInt(), 0)
                layoutParams = ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, timeItemSize
                ).apply {
                    setMargins(0, paddingSize, 0, 0)
                }

                // Labels step from midnight by the zoom level's seconds until the next midnight.
                // With a 3600-second step that makes 24 labels. The do-while always adds at least
                // the midnight label.
                var currentTime = currentDate.toDateTimeAtStartOfDay()
                val tomorrow = currentDate.plusDays(1).toDateTimeAtStartOfDay()
                do {
                    addView(createTimeItem(this, currentTime.toLocalTime()))
                    currentTime = currentTime.plusSeconds(currentZoomLevel.seconds)
                } while (currentTime.isBefore(tomorrow))
            }
    }

    private fun createTimeItem(parent: ViewGroup, time: LocalTime): View {
        return LayoutInflater.from(parent.context)
            .inflate(R.layout.epg_time_item, parent, false)
            .apply {
                // Each label's width is the width of one zoom period, converted to pixels, so the
                // labels line up with the time-to-pixel rate used by the marker.
                val itemWidth = currentZoomLevel.periodWidthInDp.toPx()
                val timeStringFormat = if (DateFormat.is24HourFormat(requireContext())) {
                    "HH:mm"
                } else {
                    "h:mm a"
                }

                setPadding((paddingSize / 2f).toInt(), 0, (paddingSize / 2f).toInt(), 0)
                findViewById<TextView>(R.id.txtTime).text =
                    time.toString(timeStringFormat).toUpperCase(Locale.ROOT)
                layoutParams.width = itemWidth.toInt()
            }
    }
}
