/*
 * Binds the schedule's filter row, which holds a past-events switch, a date label and a date
 * picker, and takes each control's visibility from the app-wide filter options. bind stores the
 * filter's listener and date, then sets up the click and switch handlers. Toggling the switch
 * reports its new state with a null date. onDateSet and resetDate report the switch state together
 * with the held date. Each date change goes first to the schedule UI delegate and then to
 * updateDateView. bind must run before any handler fires, because listener is lateinit.
 */
package ag.sportradar.android.spott.ui.schedule

import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.getApp
import ag.sportradar.android.spott.io.TranslationManager
import android.app.DatePickerDialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.switchmaterial.SwitchMaterial
import java.util.Calendar
import java.util.Locale
import org.joda.time.DateTime
import org.joda.time.LocalDate

class ScheduleFilterViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(
        getApp(parent.context).scheduleUiDelegate.filterLayoutId(),
        parent,
        false
    )
), DatePickerDialog.OnDateSetListener {

    private val scheduleUiDelegate = getApp(parent.context).scheduleUiDelegate
    /**
     * This holder keeps the selected date itself, so a pick or a reset changes it without another
     * call to bind.
     */
    private var date: LocalDate? = null
    private lateinit var listener: ScheduleFilterChangeListener

    fun bind(filter: ScheduleAdapter.Filter) {
        listener = filter.listener
        date = filter.date
        scheduleUiDelegate.onFilterDateSet(itemView, date)

        itemView.findViewById<TextView>(R.id.upcoming).text =
            TranslationManager.data?.get("mobile_app_app_upcoming_events_title")
        itemView.findViewById<TextView>(R.id.pastEvents).text =
            TranslationManager.data?.get("mobile_app_app_past_events_title")

        updateDateView()

        // Removing the old handler before setting isChecked stops a rebind, or a recycled handler,
        // from reporting a change the filter already holds.
        itemView.findViewById<SwitchMaterial>(R.id.switcher).setOnCheckedChangeListener(null)
        itemView.findViewById<SwitchMaterial>(R.id.switcher).isChecked = filter.pastEvents
        itemView.findViewById<SwitchMaterial>(R.id.switcher).setOnCheckedChangeListener { _, checked ->
            listener.onDateFilterChange(checked, null)
        }
        // The same icon clears a chosen date, or opens the picker when no date is set.
        itemView.findViewById<ImageView>(R.id.dateReset).setOnClickListener {
            if (date != null) {
                resetDate()
            } else {
                openDatePicker(filter)
            }
        }
        itemView.findViewById<LinearLayout>(R.id.dateContainer).setOnClickListener {
            openDatePicker(filter)
        }
        // Visibility comes from the delegate's shared filterOptions, not from the Filter passed to
        // bind.
        getApp(itemView.context).scheduleUiDelegate.filterOptions.apply {
            itemView.findViewById<LinearLayout>(R.id.pastEventsContainer).visibility =
                if (pastEventsFilterEnabled) View.VISIBLE else View.GONE
            itemView.findViewById<LinearLayout>(R.id.dateContainer).visibility =
                if (dateFilterEnabled) View.VISIBLE else View.GONE
        }
    }

    private fun openDatePicker(filter: ScheduleAdapter.Filter) {
        // The picker opens on the held date, or on today when there is none; Calendar.MONTH is
        // zero-based, which is what the dialog expects.
        val calendar =
            date?.toDateTimeAtStartOfDay()?.toCalendar(Locale.getDefault()) ?: Calendar.getInstance()
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        val datePickerDialog =
            DatePickerDialog(
                itemView.context,
                R.style.DatePickerTheme,
                this,
                year,
                month,
                day
            )
        // With past events on, the range ends at filter.maxDate or now and starts at
        // filter.minDate or 30 days back. Otherwise only a lower bound is set, at minDate or now.
        // Each bound keeps the current time of day on its date.
        if (itemView.findViewById<SwitchMaterial>(R.id.switcher).isChecked) {
            datePickerDialog.datePicker.maxDate =
                filter.maxDate?.toDateTimeAtCurrentTime()?.millis ?: DateTime.now().millis
            datePickerDialog.datePicker.minDate =
                filter.minDate?.toDateTimeAtCurrentTime()?.millis
                    ?: DateTime.now().minusDays(30).millis
        } else {
            datePickerDialog.datePicker.minDate =
                filter.minDate?.toDateTimeAtCurrentTime()?.millis ?: DateTime.now().millis
        }
        datePickerDialog.datePicker.firstDayOfWeek = filter.firstDayOfWeek
        datePickerDialog.show()
    }

    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        // The picker's month is zero-based and Joda's is one-based, so a picker month of 11
        // becomes Joda month 12.
        date =
            LocalDate(year, month + 1, dayOfMonth)
        scheduleUiDelegate.onFilterDateSet(itemView, date)
        updateDateView()
        listener.onDateFilterChange(itemView.findViewById<SwitchMaterial>(R.id.switcher).isChecked, date)
    }

    private fun resetDate() {
        date = null
        scheduleUiDelegate.onFilterDateSet(itemView, date)
        updateDateView()
        listener.onDateFilterChange(itemView.findViewById<SwitchMaterial>(R.id.switcher).isChecked, date)
    }

    private fun updateDateView() {
        // With no date the label shows the plain filter title. With a date it shows the translated
        // "selected" prefix, then the date formatted with the delegate's pattern.
        val text = date.let {
            if (it == null) {
                TranslationManager.data?.get("mobile_app_app_filter_date_title")
            } else {
                val selected: String? =
                    TranslationManager.data?.get("mobile_app_app_filter_selecteddate_title")
                "$selected ${it.toString(getApp(itemView.context).scheduleUiDelegate.filterDatePattern())}"
            }
        }
        itemView.findViewById<TextView>(R.id.date).text = text
    }
}
