/*
 * OTT layout for the products screen. The init block inflates ott_products, underlines the restore
 * and logout links, and hides logout unless the app reports that premium is required. The
 * overrides give the ProductsView base its list, restore, logout and product-group views from this
 * layout. onTranslationsLoaded fills the two link labels once translations arrive.
 */
package ag.sportradar.android.spott.ui.user.product

import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.api.model.TranslationsData
import ag.sportradar.android.spott.getApp
import ag.sportradar.android.spott.underline
import ag.sportradar.android.spott.ui.view.OTTRecyclerView
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class OTTProductsView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ProductsView(context, attrs, defStyleAttr) {

    override fun productsList(): RecyclerView {
        return findViewById<OTTRecyclerView>(R.id.recyclerView)
    }

    override fun restoreButton(): View {
        return findViewById<TextView>(R.id.restoreButton)
    }

    override fun logoutButton(): View? {
        return findViewById<TextView>(R.id.logoutButton)
    }

    /**
     * A layout without productGroups makes findViewById return null, which the nullable return
     * type passes on.
     */
    override fun productGroupsList(): RecyclerView? {
        return findViewById(R.id.productGroups)
    }

    override fun onTranslationsLoaded(data: TranslationsData) {
        findViewById<TextView>(R.id.restoreButton).apply {
            text = data.get("app_iap_restore_button_title")
        }
        findViewById<TextView>(R.id.logoutButton).apply {
            text = data.get("app_profile_logout_button_title")
        }
    }

    init {
        View.inflate(context, R.layout.ott_products, this)
        // This runs after inflate, so logoutButton() finds the inflated view.
        val premiumLinkAvailable = context.getApp().premiumRequired
        logoutButton()?.visibility = if (premiumLinkAvailable) VISIBLE else GONE

        findViewById<TextView>(R.id.restoreButton).apply {
            underline()
        }

        findViewById<TextView>(R.id.logoutButton).apply {
            underline()
        }
    }
}
