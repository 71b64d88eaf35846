/*
 * Turns search result videos into a flat list of rows: a heading with its live stream videos, then
 * a heading with its on-demand videos, or a single no-results row. Setting videos or empty
 * rebuilds the rows and refreshes the whole list, while query is only read when the no-results row
 * binds. spanCount lets the grid give headings and the no-results row the full width.
 */
package ag.sportradar.android.spott.ui.search

import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.api.model.Video
import ag.sportradar.android.spott.ui.module.item.video.ModuleVideosBoxItemViewHolder

import android.content.res.Resources
import android.view.ViewGroup
import android.widget.Space

import androidx.recyclerview.widget.RecyclerView

class SearchVideosAdapter(
    private val spanCount: Int,
    private val resources: Resources
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Each row type carries the view type id that getItemViewType reports and onCreateViewHolder
     * maps back to a holder.
     */
    private abstract class Item(val viewType: SearchVideosAdapter.ViewType)
    private class VideoItem(val video: Video) : Item(SearchVideosAdapter.ViewType.Video)
    private class SectionItem(val text: String) : Item(SearchVideosAdapter.ViewType.Section)
    private class EmptyItem : Item(SearchVideosAdapter.ViewType.Empty)

    var videos: List<Video> = emptyList()
        set(value) {
            field = value
            buildItems()
        }

    var empty = false
        set(value) {
            field = value
            buildItems()
        }

    var query = ""

    enum class ViewType(val id: Int) {
        Video(0),
        Section(1),
        Empty(2)
    }


    private val items = ArrayList<Item>()

    override fun getItemViewType(position: Int) = items[position].viewType.id

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // An id that matches no ViewType gets a blank Space holder.
        return when (ViewType.values().firstOrNull { it.id == viewType }) {
            SearchVideosAdapter.ViewType.Video -> ModuleVideosBoxItemViewHolder(parent, false)
            SearchVideosAdapter.ViewType.Section -> SearchSectionItemViewHolder(parent)
            SearchVideosAdapter.ViewType.Empty -> SearchEmptyItemViewHolder(parent)
            else ->
                object : RecyclerView.ViewHolder(Space(parent.context)) {}
        }
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders are matched by class, so each cast relies on the holder having been created from
        // the view type of the item at that position.
        when (holder) {
            is ModuleVideosBoxItemViewHolder -> holder.bind((items[position] as VideoItem).video)
            is SearchSectionItemViewHolder -> holder.bind((items[position] as SectionItem).text)
            is SearchEmptyItemViewHolder -> holder.bind(query)
        }
    }

    private fun buildItems() {
        items.clear()

        // Videos whose distribution type is missing or neither stream nor on-demand are left out;
        // two streams and one on-demand video give five rows: live heading, two videos, on-demand
        // heading, one video.
        if (!empty) {
            videos.filter { it.distributionType?.type() == Video.DistributionType.Type.STREAM }.let { live ->
                if (live.isNotEmpty()) {
                    items.add(SectionItem(resources.getString(R.string.search_section_title_live)))
                    items.addAll(live.toList().map { VideoItem(it) })
                }
            }
            videos.filter { it.distributionType?.type() == Video.DistributionType.Type.VOD }.let { vod ->
                if (vod.isNotEmpty()) {
                    items.add(SectionItem(resources.getString(R.string.search_section_title_vod)))
                    items.addAll(vod.toList().map { VideoItem(it) })
                }
            }
        } else
            items.add(EmptyItem())

        notifyDataSetChanged()
    }

    fun spanCount(position: Int) =
        when (getItemViewType(position)) {
            // With three columns a heading spans 3 and each video 1, so three videos fit per grid
            // row.
            ViewType.Section.id, ViewType.Empty.id -> spanCount
            else -> 1
        }
}
