/*
 * Factory for one visual style: the products screen, plus each card that ProductsAdapter requests.
 */
package ag.sportradar.android.spott.ui.user.product

import android.content.Context

abstract class ProductsUiDelegate {
    abstract fun create(context: Context): ProductsView

    abstract fun createItem(context: Context): ProductsItemView
}
