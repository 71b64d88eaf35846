/*
 * Callback for code that is notified when a video gets scheduled.
 */
package ag.sportradar.android.spott.ui.schedule

import ag.sportradar.android.spott.api.model.Video

interface ScheduleEventListener {
    fun onEventScheduled(video: Video)
}
