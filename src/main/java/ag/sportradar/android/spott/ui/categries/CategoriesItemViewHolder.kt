/*
 * Binds one Category to a grid cell: Picasso loads the image, the title fills the text, and a
 * click emits the category id on the app-wide contentPageLinks stream.
 */
package ag.sportradar.android.spott.ui.categries

import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.api.model.Category
import ag.sportradar.android.spott.app

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso

class CategoriesItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    fun bind(category: Category) {

        Picasso.get()
            .load(category.image)
            .into(itemView.findViewById<ImageView>(R.id.image))

        itemView.findViewById<TextView>(R.id.text).text = category.title.get()

        // Each bind replaces the listener, so a recycled view always emits the id of its current
        // category.
        itemView.setOnClickListener {
            it.context.app.contentPageLinks.onNext(category.id)
        }
    }
}
