/*
 * Callback for a tapped schedule event, given its Video.Event.
 */
package ag.sportradar.android.spott.ui.schedule

import ag.sportradar.android.spott.api.model.Video

interface OnEventClickListener {
    fun onEventClick(event: Video.Event)
}
