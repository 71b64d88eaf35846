package ag.sportradar.android.spott.ui.categries

import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.api.model.Category
import ag.sportradar.android.spott.toPx

import android.view.Gravity
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.setPadding
import androidx.recyclerview.widget.RecyclerView

/**
 * The grid of categories; a tap on one opens its content page through CategoriesItemViewHolder.
 */
class CategoriesAdapter : RecyclerView.Adapter<CategoriesItemViewHolder>() {

    private var categories: List<Category> = emptyList()

    /**
     * Each new list redraws the whole grid.
     */
    fun setCategories(categories: List<Category>) {
        this.categories = categories
        notifyDataSetChanged()
    }

    /**
     * The tile is built in code, like the side navigation's social row: the category image over
     * its title, with the ids CategoriesItemViewHolder looks up.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoriesItemViewHolder {
        val context = parent.context
        val tile = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = RecyclerView.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
            setPadding(5.toPx())
            addView(ImageView(context).apply {
                id = R.id.image
                scaleType = ImageView.ScaleType.CENTER_CROP
            }, LinearLayout.LayoutParams(MATCH_PARENT, 100.toPx()))
            addView(TextView(context).apply {
                id = R.id.text
                gravity = Gravity.CENTER
            }, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
        }
        return CategoriesItemViewHolder(tile)
    }

    override fun onBindViewHolder(holder: CategoriesItemViewHolder, position: Int) {
        holder.bind(categories[position])
    }

    override fun getItemCount() = categories.size
}
