/*
 * Wraps one ProductsItemView and turns clicks on its click area into emissions of the bound
 * SkuDetails on the adapter's shared subject.
 */
package ag.sportradar.android.spott.ui.user.product

import ag.sportradar.android.spott.api.model.Product
import ag.sportradar.android.spott.api.model.TranslationsData
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.SkuDetails
import io.reactivex.subjects.PublishSubject

class ProductsItemViewHolder(
    private val productsItemView: ProductsItemView,
    clicks: PublishSubject<SkuDetails>
) : RecyclerView.ViewHolder(productsItemView) {

    /**
     * This is replaced on every bind, so a recycled holder emits the product it now shows; while
     * it is null, clicks are ignored.
     */
    private var skuDetails: SkuDetails? = null

    fun bind(
        product: Product, skuDetails: SkuDetails?,
        translations: TranslationsData?, selected: Boolean, selectedSku: String?
    ) {
        this.skuDetails = skuDetails
        productsItemView.bind(product, skuDetails, translations, selected, selectedSku)
    }

    init {
        productsItemView.clickArea().setOnClickListener {
            skuDetails?.let { clicks.onNext(it) }
        }
    }
}
