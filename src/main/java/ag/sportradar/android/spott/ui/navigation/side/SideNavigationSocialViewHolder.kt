/*
 * Shows the social links as one horizontally centered row of icons inside a LinearLayout created
 * in code. Each bind clears the row and inflates one view per social item. Tapping a view
 * publishes that Social to the app's socialLinks stream.
 */
package ag.sportradar.android.spott.ui.navigation.side

import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.api.model.Social
import ag.sportradar.android.spott.getApp
import ag.sportradar.android.spott.getDrawable

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

class SideNavigationSocialViewHolder(
    parent: ViewGroup
) : RecyclerView.ViewHolder(
    LinearLayout(parent.context)
) {

    init {
        itemView.setBackgroundResource(R.color.navigation_social_background)
        // Always true given the constructor, so the casts to LinearLayout below hold.
        if (itemView is LinearLayout) {
            // Fills the list width and wraps the icons' height, so gravity centers the icons
            // horizontally.
            itemView.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            (itemView as LinearLayout).gravity = Gravity.CENTER
        }
    }

    fun bind(social: SideNavigationAdapter.Social) {
        if (itemView is LinearLayout) {
            (itemView as LinearLayout).removeAllViews()
            social.socialItems.forEach {
                (itemView as LinearLayout).addView(createView(it))
            }
        }
    }

    private fun createView(social: Social): View {
        // The row is passed only to get layout params, and attachment is left to bind's addView.
        val view = LayoutInflater.from(this.itemView.context).inflate(
            R.layout.navigation_social_item, itemView as ViewGroup, false
        )

        val icon = view.findViewById<ImageView>(R.id.icon)

        icon.setImageDrawable(
            itemView.context.getDrawable(social.icon)
        )

        view.setOnClickListener {
            it.context.getApp().socialLinks.onNext(social)
        }

        return view
    }
}
