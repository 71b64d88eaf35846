package ag.sportradar.android.spott.ui.categries

import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.api.model.Category

import android.view.LayoutInflater
import android.view.ViewGroup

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

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoriesItemViewHolder {
        return CategoriesItemViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.categories_item, parent, false)
        )
    }

    override fun onBindViewHolder(holder: CategoriesItemViewHolder, position: Int) {
        holder.bind(categories[position])
    }

    override fun getItemCount() = categories.size
}
