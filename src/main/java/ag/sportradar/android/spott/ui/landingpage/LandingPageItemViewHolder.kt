/*
 * Binds one landing-page view model onto a page's title, description and image views.
 */
package ag.sportradar.android.spott.ui.landingpage

import ag.sportradar.android.spott.R

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso

class LandingPageItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Views are looked up on every bind rather than cached.
     */
    fun bind(vm: LandingPageItemViewModel) {
        itemView.findViewById<TextView>(R.id.title).text = vm.title
        itemView.findViewById<TextView>(R.id.description).text = vm.description
        // Whitespace-only URLs count as blank too and fall back to the ic_empty drawable. Each
        // path reloads the image, so a recycled view never keeps a stale picture.
        if (vm.imageUrl.isNotBlank()) {
            Picasso.get()
                .load(vm.imageUrl)
                .into(itemView.findViewById<ImageView>(R.id.image))
        } else {
            Picasso.get()
                .load(R.drawable.ic_empty)
                .into(itemView.findViewById<ImageView>(R.id.image))
        }
    }
}
