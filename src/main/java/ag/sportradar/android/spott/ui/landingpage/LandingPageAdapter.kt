/*
 * RecyclerView adapter backing the landing pager. Replacing viewModels redraws every page. Each
 * page inflates landing_page_item and is bound by position.
 */
package ag.sportradar.android.spott.ui.landingpage

import ag.sportradar.android.spott.R

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

class LandingPageAdapter : RecyclerView.Adapter<LandingPageItemViewHolder>() {

    var viewModels: List<LandingPageItemViewModel> = emptyList()
        set(value) {
            field = value
            // The whole list is redrawn on each assignment, including assigning an identical list.
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LandingPageItemViewHolder {
        return LandingPageItemViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.landing_page_item, parent, false)
        )
    }

    override fun onBindViewHolder(holder: LandingPageItemViewHolder, position: Int) {
        holder.bind(viewModels[position])
    }

    /**
     * The item count also drives the activity's parallax calculation.
     */
    override fun getItemCount() = viewModels.size
}
