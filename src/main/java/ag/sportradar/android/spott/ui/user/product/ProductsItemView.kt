/*
 * Base class for a product card: subclasses inflate their layout, fill it in bind, and name the
 * view whose clicks pick the product. formatPeriod is a shared helper for period labels.
 */
package ag.sportradar.android.spott.ui.user.product

import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.api.model.Product
import ag.sportradar.android.spott.api.model.TranslationsData
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.android.billingclient.api.SkuDetails
import java.util.Locale

abstract class ProductsItemView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Maps an ISO 8601 period to a lowercased suffix built from string resources; for example, P3M
     * gives "/3 " plus the months string. Any other code, such as P2W, is returned unchanged.
     */
    protected fun formatPeriod(period: String): String {
        return when (period) {
            "P1M" -> context.resources.getString(R.string.month).lowercase(Locale.getDefault()).let { "/$it" }
            "P6M" -> context.resources.getString(R.string.months).lowercase(Locale.getDefault()).let { "/6 $it" }
            "P1Y" -> context.resources.getString(R.string.year).lowercase(Locale.getDefault()).let { "/$it" }
            "P1W" -> context.resources.getString(R.string.week).lowercase(Locale.getDefault()).let { "/$it" }
            "P3M" -> context.resources.getString(R.string.months).lowercase(Locale.getDefault()).let { "/3 $it" }
            else -> period
        }
    }

    abstract fun bind(product: Product,
                      skuDetails: SkuDetails?,
                      translations: TranslationsData?,
                      selected: Boolean, selectedSku: String?)

    abstract fun clickArea(): View
}
