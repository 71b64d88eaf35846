/*
 * Supplies the related-video list: each row inflates avv_relatedvideo_horizontal and is bound by a
 * RelatedVideoViewHolder sharing this adapter's callback.
 */
package ag.sportradar.avvplayer.player.endscreen.relatedvideo

import ag.sportradar.avvplayer.R
import ag.sportradar.avvplayer.player.endscreen.AVVEndscreenCallback

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

class RelatedVideoRecyclerViewAdapter (val callback: AVVEndscreenCallback): RecyclerView.Adapter<RelatedVideoViewHolder>() {
    /**
     * Each assignment redraws every row through notifyDataSetChanged; null counts as zero items.
     */
    var relatedVideos: List<AVVRelatedVideo>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RelatedVideoViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.avv_relatedvideo_horizontal, parent, false)
        return RelatedVideoViewHolder(view, callback)
    }

    override fun getItemCount() = relatedVideos?.size ?: 0

    override fun onBindViewHolder(holder: RelatedVideoViewHolder, position: Int) {
        // A null list binds nothing, which matches the zero item count reported above.
        relatedVideos?.let {
            holder.bind(it[position])
        }
    }
}
