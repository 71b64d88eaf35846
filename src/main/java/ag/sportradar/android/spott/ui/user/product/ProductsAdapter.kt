/*
 * Supplies product cards to a RecyclerView, matching each product to its SkuDetails by its Google
 * id. Setting products, skuDetails, translations or selectedSku redraws every card. Clicks from
 * all holders arrive as SkuDetails on the one clicks subject.
 */
package ag.sportradar.android.spott.ui.user.product

import ag.sportradar.android.spott.api.model.Product
import ag.sportradar.android.spott.api.model.TranslationsData
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.SkuDetails
import io.reactivex.subjects.PublishSubject

class ProductsAdapter(private val uiDelegate: ProductsUiDelegate) : RecyclerView.Adapter<ProductsItemViewHolder>() {
    var selectedSku: String?
        get() = _selectedSku
        set(value) {
            _selectedSku = value
            notifyDataSetChanged()
        }

    var translations: TranslationsData? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    private var _selectedSku: String? = null
    var products: List<Product> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var skuDetails: List<SkuDetails> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    val clicks: PublishSubject<SkuDetails> = PublishSubject.create()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductsItemViewHolder {
        val productsItemView = uiDelegate.createItem(parent.context)
        // Width wraps the card's content while height fills the parent list.
        productsItemView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)

        return ProductsItemViewHolder(productsItemView, clicks)
    }

    override fun onBindViewHolder(holder: ProductsItemViewHolder, position: Int) {
        val product = products[position]
        // A product with no matching SkuDetails binds with null details, so it shows no price and
        // its clicks emit nothing. A card counts as selected only when a match exists and its sku
        // equals selectedSku, so a null selectedSku selects no card.
        val skuDetails = skuDetails.find { it.sku == product.id.google }

        holder.bind(product, skuDetails, translations, skuDetails?.sku != null && skuDetails.sku == selectedSku, selectedSku)
    }

    override fun getItemCount(): Int {
        return products.size
    }
}
