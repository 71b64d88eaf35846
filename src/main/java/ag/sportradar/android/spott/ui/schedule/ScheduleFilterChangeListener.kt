/*
 * Callbacks for changes to the school, sport or date filter, the last with a past-events flag.
 */
package ag.sportradar.android.spott.ui.schedule

import org.joda.time.LocalDate

interface ScheduleFilterChangeListener {
    fun onSchoolFilterChange(id: Int)
    fun onSportFilterChange(id: Int)
    fun onDateFilterChange(pastEvents: Boolean, date: LocalDate?)
}
