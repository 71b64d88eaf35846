/*
 * Supplies a RecyclerView with one row per video, each built by ModuleVideosBoxItemViewHolder with
 * this adapter's orientation flag and bound to the video at its position.
 */
package ag.sportradar.android.spott.ui.module.item.video

import ag.sportradar.android.spott.api.model.Video
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class ModuleVideosBoxAdapter(private val horizontal: Boolean = true) :
    RecyclerView.Adapter<ModuleVideosBoxItemViewHolder>() {

    var videos: List<Video> = emptyList()
        set(value) {
            // Replacing the list redraws every row, since notifyDataSetChanged gives no per-item
            // changes.
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ) = ModuleVideosBoxItemViewHolder(parent, horizontal)

    override fun getItemCount() = videos.size

    override fun onBindViewHolder(holder: ModuleVideosBoxItemViewHolder, position: Int) {
        holder.bind(videos[position])
    }

}
