/*
 * Opens a calendar app's insert-event screen for a video through a system chooser.
 * startSchedulingAppChooser builds the intent, filling the title, description and start and end
 * times from the video. The app's link delegate supplies the links added to the description. When
 * no activity can take the intent, a warning is logged instead of crashing.
 */
package ag.sportradar.android.spott.ui.schedule

import ag.sportradar.android.spott.api.model.Video
import ag.sportradar.android.spott.app
import ag.sportradar.android.spott.util.AppLinkDelegate
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.provider.CalendarContract
import timber.log.Timber

object ScheduleCalendarProvider {

    /**
     * Start and end are passed as epoch millis, and the event is marked as not all-day.
     */
    private fun composeIntentForScheduling(video: Video, context: Context): Intent {
        var intent = Intent(Intent.ACTION_INSERT)
            .setData(CalendarContract.Events.CONTENT_URI)
            .putExtra(CalendarContract.Events.TITLE, video.title())
            .putExtra(
                CalendarContract.Events.DESCRIPTION,
                prepareDescriptionForEvent(video, context.app.appLinkDelegate)
            )
            .putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, false)
            .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, video.startTime.millis)
            .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, video.endTime?.millis)

        // Wrapping the intent in a chooser lets the user pick a calendar app each time.
        intent = Intent.createChooser(intent, "Schedule using...")
        return intent
    }

    private fun prepareDescriptionForEvent(video: Video, linkDelegate: AppLinkDelegate): String {
        val appLink = "${linkDelegate.appScheme}://${linkDelegate.appSchemeHostName}/${video.id}"
        val appLinkDescription = "View in App: $appLink"

        // The web link is webHostName, then webScheme as a path segment, then the id.
        val webLink = "${linkDelegate.webHostName}/${linkDelegate.webScheme}/${video.id}"
        val webLinkDescription = "View in Web: $webLink"

        // The result is the video description, a blank line, then the app link and the web link,
        // each on its own line.
        return StringBuilder(video.description())
            .append("\n")
            .append("\n")
            .append(appLinkDescription)
            .append("\n")
            .append(webLinkDescription)
            .toString()
    }

    fun startSchedulingAppChooser(video: Video, context: Context) {
        try {
            context.startActivity(composeIntentForScheduling(video, context))
        } catch (e: ActivityNotFoundException) {
            Timber.w("Looks like there're no available calendar apps for user to schedule")
        }
    }
}
