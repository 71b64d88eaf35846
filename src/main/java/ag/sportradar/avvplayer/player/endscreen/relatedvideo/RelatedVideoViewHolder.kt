/*
 * Binds one related-video row: tapping it passes that video to the callback, the image loads from
 * the video's URL or falls back to the bundled black_16_9 drawable, and the title text is set.
 */
package ag.sportradar.avvplayer.player.endscreen.relatedvideo

import ag.sportradar.avvplayer.R
import ag.sportradar.avvplayer.player.endscreen.AVVEndscreenCallback
import ag.sportradar.avvplayer.util.AVVUrlUtil

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso

class RelatedVideoViewHolder (itemView: View, val callback: AVVEndscreenCallback): RecyclerView.ViewHolder(itemView) {
    fun bind(avvRelatedVideo: AVVRelatedVideo) {
        // The listener is replaced on every bind, so a recycled row always reports the video it
        // currently shows.
        itemView.setOnClickListener {
            callback.selectRelatedVideo(avvRelatedVideo)
        }
        val image = itemView.findViewById<ImageView>(R.id.relatedVideoImage)
        val title = itemView.findViewById<TextView>(R.id.relatedVideoTitle)

        // Same rule as EndScreenInflater.loadImage: an empty URL or one AVVUrlUtil rejects loads
        // the bundled drawable.
        if (avvRelatedVideo.image.isNotEmpty() && AVVUrlUtil.isValidUrl(avvRelatedVideo.image)) {
            Picasso.get().load(avvRelatedVideo.image).into(image)
        } else {
            Picasso.get().load(R.drawable.black_16_9).into(image)
        }
        title.text = avvRelatedVideo.title
    }
}
