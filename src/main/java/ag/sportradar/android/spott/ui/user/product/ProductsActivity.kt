/*
 * Lists subscription products for the current portal and runs Google Play Billing purchases,
 * validation and restores for them. onPostCreate wires the adapters and connects the
 * BillingClient. A successful setup leads to loadSubscriptions, which turns the provider's SKU ids
 * into SkuDetails for the adapter. Separately, onConfigLoaded keeps only product groups with
 * products on this portal and feeds bindProducts, which filters config products by SKU, portal and
 * selectedGroup. A product click starts the billing flow for logged-in users; otherwise it returns
 * to the caller with the SKU. Bought or restored purchases are validated by the provider,
 * acknowledged if needed, and end the screen with a result code.
 */
package ag.sportradar.android.spott.ui.user.product

import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.Sku
import ag.sportradar.android.spott.UserEventLoggedOutResultCode
import ag.sportradar.android.spott.UserRequestCode
import ag.sportradar.android.spott.UserStartRegisterResultCode
import ag.sportradar.android.spott.api.model.Config
import ag.sportradar.android.spott.api.model.TranslationsData
import ag.sportradar.android.spott.io.UserProvider
import ag.sportradar.android.spott.settings.PortalSettings
import ag.sportradar.android.spott.ui.base.BaseActivity
import ag.sportradar.android.spott.ui.error.OnTryAgainListener
import ag.sportradar.android.spott.ui.user.product.group.ProductGroupsAdapter

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ProductsActivity : BaseActivity(), BillingClientStateListener, PurchasesUpdatedListener {

    companion object {
        /**
         * Opens the screen with startActivityForResult, so the caller learns the outcome through
         * the result codes this class sets on exit: register request, purchase done, or logged
         * out.
         */
        fun start(host: Activity, extras: Bundle = bundleOf()) {
            val intent = Intent(host, ProductsActivity::class.java)
            intent.putExtras(extras)
            host.startActivityForResult(intent, UserRequestCode)
        }
    }

    /**
     * Pending purchases are enabled, and this activity is the listener, so every purchase update
     * arrives in onPurchasesUpdated.
     */
    private val billingClient: BillingClient by lazy {
        BillingClient.newBuilder(this)
            .enablePendingPurchases()
            .setListener(this)
            .build()
    }

    private lateinit var productsView: ProductsView

    /**
     * Throws on first use if app.userProvider is null, whereas onResume reads the same provider
     * with a safe call.
     */
    private val userProvider: UserProvider by lazy { app.userProvider!! }

    private val adapter: ProductsAdapter by lazy { ProductsAdapter(app.productsUiDelegate) }

    private val groupsAdapter: ProductGroupsAdapter by lazy { ProductGroupsAdapter() }

    /**
     * Group id shared by the group clicks, onConfigLoaded and bindProducts; null while no group
     * has been chosen.
     */
    private var selectedGroup: Int? = null

    /**
     * Empty until the provider's SKUs arrive, so a group tapped before lists no product.
     */
    private var skus: List<String> = emptyList()

    /**
     * Must be set by onConfigLoaded before bindProducts runs, or reading it throws.
     */
    private lateinit var config: Config

    private var isLoggedIn: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        productsView = app.productsUiDelegate.create(this)

        setContentView(productsView)

        createToolbar()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        // The view receives the launch extras before super.onPostCreate runs, so they are bound
        // before the base class's post-create step.
        val extras = intent.extras ?: bundleOf()
        productsView.bindExtras(extras)

        super.onPostCreate(savedInstanceState)

        disposables.add(adapter.clicks.subscribe(::onProductClicked))

        productsView.productsList()?.adapter = adapter
        productsView.productsList()?.addItemDecoration(ProductsMargin())

        productsView.productGroupsList()?.adapter = groupsAdapter
        productsView.restoreButton().setOnClickListener { restoreProducts() }
        productsView.logoutButton()?.setOnClickListener { signOut() }

        // A group tap records its id on both this screen and the adapter, then refilters the
        // products already loaded.
        disposables.add(groupsAdapter.groupClickEvent.subscribe { group ->
            selectedGroup = group.id
            groupsAdapter.selectedGroup = selectedGroup
            bindProducts()
        })

        loading(true)

        // The spinner shown just above stays up until onBillingSetupFinished hides it.
        billingClient.startConnection(this)
    }

    override fun onResume() {

        super.onResume()

        // The login state is re-read on every resume. A null value counts as logged out, and an
        // error leaves the previous value in place.
        app.userProvider?.let { up ->
            disposables.add(up.isLoggedIn()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { loggedIn, _ ->
                    isLoggedIn = loggedIn ?: false
                })
        }
    }

    override fun loading(show: Boolean) {
        // Does nothing when the view has no progress indicator.
        productsView.loadingProgress()?.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // Finishes without calling setResult here, so the caller gets whatever result was
                // last set, which is RESULT_CANCELED by default.
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onDestroy() {

        // Closes the Play connection opened in onPostCreate before the activity is torn down.
        billingClient.endConnection()

        super.onDestroy()
    }

    override fun onConfigLoaded(config: Config) {
        this.config = config

        val portalId = PortalSettings.getPortalId(this)

        val products = config.data.products
        val groups = config.data.productGroups

        // When the config has no groups, selectedGroup is left as it was, and bindProducts then
        // shows products ungrouped.
        if (groups != null) {

            // Only groups that hold at least one product of the current portal
            val groupsWithActualProducts = groups.filter { group ->
                products?.any {
                    // For example, with portal 5, a group whose product lists portal_ids [5] is
                    // kept, but a group whose only product lists [7] is dropped.
                    it.group_id == group.id && it.portal_ids?.contains(portalId) == true
                } ?: false
            }

            val first = groupsWithActualProducts.firstOrNull()
            // The first remaining group is preselected; if none remain, selectedGroup becomes
            // null.
            selectedGroup = first?.id

            groupsAdapter.groups = groupsWithActualProducts
            groupsAdapter.selectedGroup = selectedGroup
        }

        // Fetches the same SKU list that loadSubscriptions requests, but uses it here only to
        // decide which config products are visible.
        val disposable = userProvider.getSubscriptionSkus()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { skus, err ->
                // A failed request keeps the SKUs; loadSubscriptions shows the same request's error.
                if (skus != null) this.skus = skus
                // Runs even on failure, so the groups and any earlier SKUs are still shown.
                bindProducts()
                loading(false)
            }

        disposables.add(disposable)

        productsView.onConfigLoaded(config)
    }

    private fun bindProducts() {
        val portalId = PortalSettings.getPortalId(this)

        val groups = config.data.productGroups ?: emptyList()
        val visibleProducts = config.data.products?.filter {
            // With skus ["a", "b"] and products whose Google ids are "a" and "c", only the "a"
            // product survives, and only if its portal_ids include this portal.
            skus.contains(it.id.google)
        }?.filter {
            it.portal_ids?.contains(portalId) ?: false
        } ?: emptyList()

        // A config without groups lists every visible product. Otherwise only products of
        // selectedGroup are shown, and a null selection matches products with a null group_id.
        if (groups.isEmpty()) {
            adapter.products = visibleProducts
        } else {
            adapter.products = visibleProducts.filter { it.group_id == selectedGroup }
        }
    }

    override fun onTranslationsLoaded(data: TranslationsData) {

        adapter.translations = data
        // Redraws the group list; the adapter's data itself is unchanged.
        groupsAdapter.notifyDataSetChanged()

        productsView.onTranslationsLoaded(data)
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        loading(false)
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            loadSubscriptions()
        } else {
            // Try again reconnects with this activity as the listener, which leads back into this
            // method.
            displayError(Exception("Google Play connection failed"), object : OnTryAgainListener {
                override fun onTryAgain() {
                    billingClient.startConnection(this@ProductsActivity)
                }
            })
        }
    }

    override fun onBillingServiceDisconnected() {
        // Unlike a failed setup, this error offers no retry listener.
        displayError(Exception("Google Play disconnected"))
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        // Other response codes, and a null list, are ignored here.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            purchases.forEach { handlePurchase(it) }
        }
    }

    private fun loadSubscriptions() {

        loading(true)

        // The SKU ids are turned into Play SkuDetails in one chain, so an error from either step
        // reaches the single error branch below.
        val disposable = userProvider.getSubscriptionSkus()
            .flatMap { getSkuDetails(it) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { skus, err ->
                loading(false)
                if (skus != null) {
                    adapter.skuDetails = skus
                    productsView.onSkuDetailsLoaded(skus)
                } else if (err != null) {
                    displayError(err)
                }
            }

        disposables.add(disposable)
    }

    private fun getSkuDetails(skus: List<String>) : Single<List<SkuDetails>> {
        return Single.create<List<SkuDetails>> { em ->
            if (em.isDisposed) return@create

            val listener = SkuDetailsResponseListener { _, skuDetailsList ->
                if (!em.isDisposed) {
                    // A null detail list is emitted as an empty one, so the subscriber always gets
                    // a list.
                    em.onSuccess(skuDetailsList ?: emptyList())
                }
            }

            // Blank ids are dropped and the rest are trimmed before being sent to Play as
            // subscription SKUs.
            val params = SkuDetailsParams.newBuilder()
                .setSkusList(skus
                    .filter { it.isNotBlank() }
                    .map { it.trim() })
                .setType(BillingClient.SkuType.SUBS)
                .build()

            billingClient.querySkuDetailsAsync(params, listener)
        }
    }

    fun onProductClicked(skuDetails: SkuDetails) {
        if (isLoggedIn) {

            val flowParams = BillingFlowParams.newBuilder()
                .setSkuDetails(skuDetails)
                .build()

            billingClient.launchBillingFlow(this, flowParams)

        } else {

            // A guest is sent back to the caller with the launch extras plus the chosen SKU under
            // the Sku key, so the caller can start registration.
            val extras = intent.extras ?: bundleOf()
            extras.putString(Sku, skuDetails.sku)
            val intent = Intent()
            intent.putExtras(extras)

            setResult(UserStartRegisterResultCode, intent)
            finish()
        }
    }

    private fun handlePurchase(p: Purchase) {
        // Only PURCHASED states are validated; a pending purchase is left until a later update
        // reports it as purchased.
        if (p.purchaseState == Purchase.PurchaseState.PURCHASED) {
            validatePurchase(p)
        }
    }

    private fun validatePurchase(p: Purchase) {
        loading(true)

        val d = userProvider.validatePurchase(p)
            .retry(3)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { success, err ->
                if (success == true) {

                    // A purchase Play already holds as acknowledged finishes at once. Otherwise it
                    // is acknowledged first, and the screen closes only if the acknowledgement
                    // returns OK.
                    if (p.isAcknowledged) {
                        onPurchaseValidateSuccess()
                    } else {
                        val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(p.purchaseToken)
                            .build()

                        billingClient.acknowledgePurchase(acknowledgePurchaseParams) {
                            if (it.responseCode == BillingClient.BillingResponseCode.OK) {
                                onPurchaseValidateSuccess()
                            }
                        }
                    }

                } else if (err != null) {
                    loading(false)
                    // Try again reruns the whole validation for the same purchase.
                    displayError(err, object : OnTryAgainListener {
                        override fun onTryAgain() {
                            validatePurchase(p)
                        }
                    })
                }
            }

        disposables.add(d)
    }

    private fun restoreProducts() {
        // Queries the Play client's current subscription purchases synchronously. Each one is
        // validated on its own, and the first successful validation finishes the screen.
        val result = billingClient.queryPurchases(BillingClient.SkuType.SUBS)
        result.purchasesList?.forEach {
            validatePurchase(it)
        }
    }

    private fun onPurchaseValidateSuccess() {
        // Tells the caller that a purchase was validated.
        setResult(40004)
        finish()
    }

    private fun signOut() {
        loading(true)

        // subscribeOn applies wherever it sits in the chain, so sign-out runs on the io scheduler
        // and its result arrives on the main thread.
        val disposable = userProvider.signOut()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe { _, err ->
                loading(false)
                if (err == null) {
                    onSignOutSuccess()
                } else {
                    displayError(err)
                }
            }

        disposables.add(disposable)
    }

    private fun onSignOutSuccess() {
        // Lets the caller react to the logout.
        setResult(UserEventLoggedOutResultCode)
        finish()
    }

    private fun createToolbar() {
        // Layouts without a toolbar skip the action bar setup; when there is one, it shows an up
        // arrow and an empty title.
        val toolbar = findViewById<Toolbar?>(R.id.toolbar) ?: return
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = ""
    }
}
