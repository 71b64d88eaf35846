/*
 * Declares which schedule filter controls are shown; isEnabled counts only the date and
 * past-events flags, never the school or sport flags.
 */
package ag.sportradar.android.spott.ui.schedule

data class ScheduleFilterOptions(
    val dateFilterEnabled: Boolean,
    val pastEventsFilterEnabled: Boolean,
    val schoolFilterEnabled: Boolean = false,
    val sportFilterEnabled: Boolean = false
) {
    val isEnabled: Boolean
        get() = dateFilterEnabled || pastEventsFilterEnabled
    var sportFilterExcludeIds: List<Int> = emptyList()
}
