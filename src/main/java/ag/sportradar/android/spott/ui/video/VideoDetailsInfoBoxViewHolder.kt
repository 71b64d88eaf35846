/*
 * Shows one video's title, description, category and share button as a row of the event page list.
 * The view lookups are lazy, so each runs once per holder on first bind and is reused when the
 * holder is recycled.
 */
package ag.sportradar.android.spott.ui.video

import ag.sportradar.android.spott.App
import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.api.model.Video
import ag.sportradar.android.spott.share

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

class VideoDetailsInfoBoxViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(
        R.layout.video_details_info_box,
        parent,
        false
    )
) {
    private val title: TextView
            by lazy { itemView.findViewById<TextView>(R.id.title) }
    private val description: TextView
            by lazy { itemView.findViewById<TextView>(R.id.description) }
    private val category: TextView
            by lazy { itemView.findViewById<TextView>(R.id.category) }
    private val shareButton: View by lazy {
        itemView.findViewById<View>(R.id.shareButton)
    }

    fun bind(video: Video) {
        val context = itemView.context
        val app = context.applicationContext as App

        title.text = video.title()
        description.text = video.description()
        // An empty description hides the view entirely. The VISIBLE branch restores it when a
        // recycled holder was hidden by an earlier bind.
        description.visibility = if (video.description().isEmpty()) {
            View.GONE
        } else {
            View.VISIBLE
        }
        category.text = app.moduleVideosUiDelegate.getCategoryString(video)

        // The URL is built at bind time and captured by the listener, which replaces any listener
        // set by a previous bind.
        val shareUrl = app.createEventShareUrl(video.id)
        shareButton.setOnClickListener {
            // A tap only shares when the view's context is an Activity; otherwise it does nothing.
            if (context is Activity) {
                shareUrl.share(context)
            }
        }
    }
}
