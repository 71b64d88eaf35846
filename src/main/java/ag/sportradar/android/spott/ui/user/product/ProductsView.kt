/*
 * Abstract frame layout that a products screen builds on. Subclasses must supply the products list
 * and restore button, and may supply a logout button. The loading indicator and group list default
 * to null. The four load hooks, for config, extras, billing SKU details and translations, do
 * nothing unless overridden.
 */
package ag.sportradar.android.spott.ui.user.product

import ag.sportradar.android.spott.api.model.Config
import ag.sportradar.android.spott.api.model.TranslationsData
import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.SkuDetails

abstract class ProductsView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {

    abstract fun productsList(): RecyclerView
    abstract fun logoutButton(): View?
    abstract fun restoreButton(): View
    open fun loadingProgress(): View? {
        return null
    }

    open fun productGroupsList(): RecyclerView? {
        return null
    }

    open fun onConfigLoaded(config: Config) {
    }

    open fun bindExtras(extras: Bundle) {
    }

    open fun onSkuDetailsLoaded(skuDetails: List<SkuDetails>) {
    }

    open fun onTranslationsLoaded(data: TranslationsData) {
    }
}
