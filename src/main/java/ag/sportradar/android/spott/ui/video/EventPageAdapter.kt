/*
 * Feeds a RecyclerView with a mixed list of rows: one info box for a video and lanes of related
 * videos. Each row's type code goes through getItemViewType to onCreateViewHolder, which picks the
 * holder class. onBindViewHolder then casts the row by holder class, so a row's type code must
 * match its class.
 */
package ag.sportradar.android.spott.ui.video

import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.api.model.Video
import ag.sportradar.android.spott.io.TranslationManager
import ag.sportradar.android.spott.ui.module.item.video.ModuleVideosBoxViewHolder

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

class EventPageAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        var rows = listOf<Row>()
            set(value) {
                field = value
                // Every assignment redraws the whole list without diffing, so all visible holders
                // are rebound.
                notifyDataSetChanged()
            }

        interface Row {
            val type: Int
        }

        class VideoLane(val titleKey: String, val videos: List<Video>) : Row {
            override val type = 1
        }

        class InfoBoxRow(val video: Video) : Row {
            override val type = 0
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return when (viewType) {
                0 -> VideoDetailsInfoBoxViewHolder(parent)
                1 -> ModuleVideosBoxViewHolder(parent)
                else -> throw IllegalArgumentException("Type not found")
            }
        }

        override fun getItemCount(): Int = rows.size

        override fun getItemViewType(position: Int): Int = rows[position].type

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when (holder) {
                is VideoDetailsInfoBoxViewHolder -> holder.bind((rows[position] as InfoBoxRow).video)
                is ModuleVideosBoxViewHolder -> {
                    val context = holder.itemView.context
                    val lane = rows[position] as VideoLane
                    // The lane title is looked up in the translation data by its key. If that data
                    // is not loaded or lacks the key, the related string resource is used instead.
                    holder.bind(TranslationManager.data?.get(lane.titleKey)
                        ?: context.getString(R.string.related), videos = lane.videos)
                }
            }
        }

}
