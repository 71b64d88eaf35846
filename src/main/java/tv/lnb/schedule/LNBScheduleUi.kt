/*
 * Builds a schedule category label from the event's two category names, skipping missing ones,
 * pipe-separated.
 */
package tv.lnb.schedule

import ag.sportradar.android.spott.api.model.Video
import ag.sportradar.android.spott.ui.schedule.OTTScheduleUi

class LNBScheduleUi : OTTScheduleUi() {
    override fun getCategoryString(video: Video): String = listOfNotNull(video.event?.category1?.name, video.event?.category2?.name).joinToString(" | ")
}
