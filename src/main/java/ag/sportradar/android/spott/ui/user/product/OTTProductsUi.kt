/*
 * Supplies the OTT look: the screen comes from OTTProductsView and each list card from
 * OTTProductsItemView.
 */
package ag.sportradar.android.spott.ui.user.product

import android.content.Context

class OTTProductsUi : ProductsUiDelegate() {
    override fun create(context: Context): ProductsView {
        return OTTProductsView(context)
    }

    override fun createItem(context: Context): ProductsItemView {
        return OTTProductsItemView(context)
    }
}
