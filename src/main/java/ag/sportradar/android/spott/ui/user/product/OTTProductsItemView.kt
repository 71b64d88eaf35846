/*
 * Renders one OTT-styled product card. The init block inflates ott_products_item into this view,
 * and bind then fills it from a Product, an optional SkuDetails and translations. The product's
 * text fields hold translation keys, while price and currency come from SkuDetails. The
 * recommended flag switches the card, button and benefit checks to their highlighted variants.
 */
package ag.sportradar.android.spott.ui.user.product

import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.api.model.Product
import ag.sportradar.android.spott.api.model.TranslationsData
import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import com.android.billingclient.api.SkuDetails
import com.squareup.picasso.Picasso
import java.text.NumberFormat
import java.util.Currency

class OTTProductsItemView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ProductsItemView(context, attrs, defStyleAttr) {
    override fun bind(product: Product, skuDetails: SkuDetails?, translations: TranslationsData?, selected: Boolean, selectedSku: String?) {
        // With no icon URL the translated title is shown; otherwise Picasso loads the icon and the
        // title is hidden, so only one of the two is visible.
        if (product.icon.isNullOrEmpty()) {
            findViewById<TextView>(R.id.title).text = product.title?.let { translations?.get(it) }
            findViewById<TextView>(R.id.title).visibility = View.VISIBLE

            findViewById<ImageView>(R.id.productIcon).visibility = View.GONE
        } else {
            Picasso.get().load(product.icon).into(findViewById<ImageView>(R.id.productIcon))

            findViewById<TextView>(R.id.title).visibility = View.GONE
            findViewById<ImageView>(R.id.productIcon).visibility = View.VISIBLE
        }

        // Price amount is given in micros
        findViewById<TextView>(R.id.price).text = skuDetails?.let { details ->
            NumberFormat.getNumberInstance().format(details.priceAmountMicros / 1000f / 1000f)
        }
        // The price above divides micros by one million, so 4990000 shows as 4.99. With no
        // SkuDetails, both price and currency text are set to null.
        findViewById<TextView>(R.id.priceCurrency).text = skuDetails?.priceCurrencyCode?.let {
            val currency = Currency.getInstance(it)
            currency.symbol
        }

        // Period, description and button label are all looked up as keys; a null key or null
        // translations leaves the text null, which clears whatever a previous bind left.
        findViewById<TextView>(R.id.pricePeriod).text = product.price_period
                ?.let {

                    translations?.get(it)
                }

        findViewById<TextView>(R.id.priceDescription).text = product.price_description
                ?.let {

                    translations?.get(it)
                }

        findViewById<AppCompatButton>(R.id.chooseButton).text = product.choose_button
                ?.let {

                    translations?.get(it)
                }

        val recommended = product.recommended
        // The list is emptied first because cards are recycled; without this, benefits from
        // earlier binds would pile up.
        findViewById<LinearLayout>(R.id.benefits).removeAllViews()
        product.benefits.forEach {
            val benefit = translations?.get(it)
            // Benefits with no non-empty translation are skipped rather than shown as blank rows.
            if (!benefit.isNullOrEmpty()) {
                val view = createBenefitView(benefit, recommended)
                findViewById<LinearLayout>(R.id.benefits).addView(view)
            }
        }

        findViewById<LinearLayout>(R.id.productBackground).setBackgroundResource(
                if (recommended) R.drawable.ott_product_background_highlighted
                else R.drawable.ott_product_background)

        findViewById<AppCompatButton>(R.id.chooseButton).setBackgroundResource(
                if (recommended) R.drawable.ott_product_choose_button_highlighted
                else R.drawable.ott_product_choose_button)
    }

    private fun createBenefitView(
            title: String?,
            recommended: Boolean
    ): View {
        // The view is inflated against the benefits container to get its layout params, but it is
        // not attached; bind adds it.
        val view = LayoutInflater.from(context).inflate(R.layout.ott_products_item_benefit, findViewById<LinearLayout>(R.id.benefits), false)
        val colorRes = if (recommended) R.color.products_item_benefit_check_highlighted else R.color.products_item_benefit_check
        val color = ContextCompat.getColor(context, colorRes)
        view.findViewById<ImageView>(R.id.icon).setColorFilter(color, PorterDuff.Mode.SRC_ATOP)

        view.findViewById<TextView>(R.id.text).text = title
        return view
    }

    /**
     * Only the choose button is clickable; ProductsItemViewHolder attaches its listener here to
     * emit the bound SkuDetails.
     */
    override fun clickArea(): View {
        return findViewById<AppCompatButton>(R.id.chooseButton)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
    }

    /**
     * The layout is inflated during construction, so it exists before the view holder calls
     * clickArea or the adapter calls bind.
     */
    init {
        View.inflate(context, R.layout.ott_products_item, this)
    }
}
