/*
 * Builds a teaser item view by inflating the box item layout into itself, then styling the
 * inflated children from the app's styling settings. The accessor methods look children up by id
 * on each call, so they return views only after the inflate in the constructor has run. Category
 * visibility comes from the app-wide teaser delegate, not from whichever delegate created this
 * view.
 */
package ag.sportradar.android.spott.ui.module.item.teaser

import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.app
import ag.sportradar.android.spott.toColorIntOrNull
import ag.sportradar.android.spott.ui.view.CropImageView

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

class OTTModuleTeaserItemView : ModuleTeaserItemView {

    override fun image(): ImageView = findViewById<CropImageView>(R.id.image)

    override fun title(): TextView? = findViewById(R.id.title)

    override fun description(): TextView? = findViewById(R.id.description)

    override fun category(): TextView? = findViewById(R.id.category)

    override fun badgesContainer(): ViewGroup? = findViewById<LinearLayout>(R.id.badgesContainer)

    /**
     * This layout has no live badge view, so callers always get null here.
     */
    override fun badgeLive(): View? = null

    override fun gradient(): View? = findViewById(R.id.gradient)

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {

        View.inflate(context, R.layout.module_teaser_box_item, this)

        // Set gradient color
        context.app.styling
                ?.primaryColor
                ?.toColorIntOrNull()
                ?.let {
                    gradient()?.backgroundTintList = ColorStateList.valueOf(it)
                }

        // general text color config
        context.app.styling
                ?.textColor
                ?.toColorIntOrNull()
                ?.let {
                    title()?.setTextColor(it)
                    description()?.setTextColor(it)
                    category()?.setTextColor(it)
                }

        // show/hide the category
        val state = context.app.moduleTeaserUiDelegate.showCategory()
        category()?.visibility = if (state) View.VISIBLE else View.GONE

    }

}
