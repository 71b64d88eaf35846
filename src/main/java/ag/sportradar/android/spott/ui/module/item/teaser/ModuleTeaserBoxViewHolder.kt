/*
 * Shows a teaser module as pages of items in a ViewPager2 with a page indicator, or as a static
 * teaser panel when it has no items. The constructor takes the layout from the app's teaser
 * delegate and wires the pager to a single adapter and the indicator. bind replaces the adapter
 * data, sets the indicator's visibility, and then decides whether the static panel shows.
 */
package ag.sportradar.android.spott.ui.module.item.teaser

import ag.sportradar.android.pagerindicator.PagerIndicatorView
import ag.sportradar.android.pagerindicator.listener.ViewPager2PagerListener
import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.api.model.Module
import ag.sportradar.android.spott.fromHtml
import ag.sportradar.android.spott.getApp
import ag.sportradar.android.spott.ui.module.item.ModuleViewHolder
import ag.sportradar.android.spott.util.OTTLog

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.viewpager2.widget.ViewPager2

import com.squareup.picasso.Picasso

import java.util.Locale

class ModuleTeaserBoxViewHolder(parent: ViewGroup) : ModuleViewHolder<Module.TeaserContent>(parent, parent.context.getApp().moduleTeaserUiDelegate.getLayoutRes()) {

    /**
     * One adapter per holder, reused across binds. Only its data is swapped.
     */
    val adapter = ModuleTeaserBoxAdapter(parent.context.getApp().moduleTeaserUiDelegate)

    init {
        itemView.findViewById<ViewPager2>(R.id.viewPager).adapter = adapter
        itemView.findViewById<PagerIndicatorView>(R.id.indicator)
            .setPager(ViewPager2PagerListener(itemView.findViewById<ViewPager2>(R.id.viewPager)))
    }

    override fun bind(module: Module.TeaserContent) {
        OTTLog.d("", "module with id ${module.id} of type ${module.type} binds to viewholder ${javaClass.simpleName}")

        // Null content becomes an empty list, so the size checks below always work.
        adapter.data = module.content ?: emptyList()

        // Example: a single item hides the indicator, and two or more show it.
        itemView.findViewById<PagerIndicatorView>(R.id.indicator).isVisible = adapter.data.size > 1

        bindStaticTeaser(module)
    }

    private fun bindStaticTeaser(module: Module.TeaserContent) {
        // Static only when there are no items and the layout contains "static" in any case. For
        // example, "Static_Banner" is true. Locale.ENGLISH keeps the lowercasing independent of
        // the device locale.
        val isStatic = if (adapter.data.isEmpty())
            (module.layout?.lowercase(Locale.ENGLISH)?.contains("static") ?: false)
        else
            false

        // When hidden, the panel's earlier texts are left as they were.
        itemView.findViewById<ConstraintLayout>(R.id.staticTeaserContainer).isVisible = isStatic

        if (isStatic) {
            itemView.findViewById<TextView>(R.id.staticTeaserTitle).text = module.title.get()

            itemView.findViewById<TextView>(R.id.staticTeaserDescription).text = module.description?.get()

            module.image?.run {
                Picasso.get()
                    .load(this)
                    .into(itemView.findViewById<ImageView>(R.id.staticTeaserImage))
            }

            // Masking with 0xFFFFFF drops the alpha byte. Example: 0xFFFF4081 becomes "#FF4081".
            val dotColor = String.format("#%06X", (0xFFFFFF and ContextCompat.getColor(itemView.context, R.color.colorAccent)))

            // A bullet padded by two non-breaking spaces on each side, in the accent color.
            val dotString = "<span style=\"color: $dotColor\">&nbsp;&nbsp;&bull;&nbsp;&nbsp;</span>"

            // Example: headlines ["A", "B"] become "A • B" with a colored bullet, after HTML
            // parsing.
            itemView.findViewById<TextView>(R.id.staticTeaserCategory).text = module.headlines?.get()?.joinToString(dotString)?.fromHtml()
        }
    }
}
