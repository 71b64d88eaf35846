/*
 * Lists channels as tiles. channels supplies the rows and channel marks the selected one. Setting
 * either property redraws the whole list, and each row is bound and then has its badge set.
 */
package ag.sportradar.android.spott.ui.module.item.channel

import ag.sportradar.android.spott.api.model.Channel
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class ModuleChannelsAdapter(private val horizontal: Boolean = true) : RecyclerView.Adapter<ModuleChannelItemViewHolder>() {

    var channel: Channel? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var channels: List<Channel> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ModuleChannelItemViewHolder {
        return ModuleChannelItemViewHolder(parent, horizontal)
    }

    override fun getItemCount(): Int {
        return channels.size
    }

    override fun onBindViewHolder(holder: ModuleChannelItemViewHolder, position: Int) {
        val rowChannel = channels[position]
        holder.bind(rowChannel)
        // A null selection shows no badge. Otherwise only rows whose id equals the selected
        // channel's id get the playing badge.
        holder.bindBadges(channel != null && rowChannel.id == channel!!.id)
    }
}
