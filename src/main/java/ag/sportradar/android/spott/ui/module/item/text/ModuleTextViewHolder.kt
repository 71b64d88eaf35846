/*
 * Binds a text block module. Only the first content entry is shown, and it fills the text, an
 * optional logo and a row of link views. Each link click pushes its link into the app's
 * externalLinks stream, so navigation is handled by whatever subscribes there.
 */
package ag.sportradar.android.spott.ui.module.item.text

import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.api.model.Module
import ag.sportradar.android.spott.api.model.TextBlock
import ag.sportradar.android.spott.app
import ag.sportradar.android.spott.ui.module.item.ModuleViewHolder
import ag.sportradar.android.spott.util.OTTLog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.squareup.picasso.Picasso

class ModuleTextViewHolder(parent: ViewGroup) : ModuleViewHolder<Module.TextBlockContent>(parent, R.layout.module_text) {

    private val text: TextView by lazy { itemView.findViewById<TextView>(R.id.text) }
    private val logo: ImageView by lazy { itemView.findViewById<ImageView>(R.id.logo) }
    private val links: ViewGroup by lazy { itemView.findViewById<ViewGroup>(R.id.links) }

    override fun bind(module: Module.TextBlockContent) {

        OTTLog.d("", "module with id ${module.id} of type ${module.type} binds to viewholder ${javaClass.simpleName}")

        // single module item
        module.content.first().apply {

            text.text = description.get()

            if (show_logo) {
                logo.visibility = View.VISIBLE
                Picasso.get().load(image).into(logo)
            } else {
                logo.visibility = View.GONE
            }

            // The name is qualified because inside apply the bare name links means the content
            // entry's list. Clearing first stops a repeated bind from stacking old link views.
            this@ModuleTextViewHolder.links.removeAllViews()
            links.forEach {
                createLink(it)
            }

        }

    }

    private fun createLink(link: TextBlock.Link) {
        // The view is not attached at inflate, so addView below adds it exactly once.
        val view = LayoutInflater.from(itemView.context).inflate(R.layout.module_text_link, links, false)
        Picasso.get().load(link.image).into(view.findViewById<ImageView>(R.id.linkImage))
        view.setOnClickListener {
            it.context.app.externalLinks.onNext(link.link)
        }
        links.addView(view)
    }

}
