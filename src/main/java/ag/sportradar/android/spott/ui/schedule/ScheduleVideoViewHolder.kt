/*
 * Shows one video row in a schedule list, with its layout and binding supplied by the app's
 * schedule UI delegate. bind stores the video, and the click handler set up at construction later
 * reads it to log an analytics event and to notify the host context when that context implements
 * OnVideoClickListener.
 */
package ag.sportradar.android.spott.ui.schedule

import ag.sportradar.android.spott.app
import ag.sportradar.android.spott.analytics.FirebaseAnalytics
import ag.sportradar.android.spott.api.model.Video
import ag.sportradar.android.spott.ui.video.OnVideoClickListener

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

class ScheduleVideoViewHolder(
    parent: ViewGroup
) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(
        parent.context.app.scheduleUiDelegate
            .itemVideoLayoutId(), parent, false
    )
) {
    private var video: Video? = null
    /**
     * The listener is resolved once from the parent's context; if that context is not an
     * OnVideoClickListener, a click only logs analytics.
     */
    private val listener = parent.context as? OnVideoClickListener
    private val firebaseAnalytics = FirebaseAnalytics(parent.context)

    init {
        itemView.setOnClickListener {
            // A click before the first bind finds video null and does nothing.
            video?.let {
                firebaseAnalytics.onVideoItemClick(it)
                listener?.onVideoClick(it)
            }
        }
    }


    fun bind(event: ScheduleAdapter.Video) {
        this.video = event.video
        val scheduleListener = event.scheduleListener

        val scheduleUiDelegate = itemView.context.app.scheduleUiDelegate
        scheduleUiDelegate.bindItemEvent(itemView, video!!)
        scheduleUiDelegate.bindItemEventListener(itemView, video!!, scheduleListener)

    }
}
