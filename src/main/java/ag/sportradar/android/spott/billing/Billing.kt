/*
 * Wraps a Google Play BillingClient in RxJava Singles so callers can query products, launch
 * purchases, acknowledge, consume and list owned purchases. Each query or purchase operation first
 * subscribes to tryConnect, which completes once the client is ready, and only then calls the
 * client; an error from that step is forwarded to the caller's own emitter. The client is built
 * lazily on first use. Purchase results do not come back from launchBillingFlow but later through
 * the shared PurchaseListener. isConnecting and waitingConnectionEmitter let overlapping callers
 * share one startConnection call.
 */
package ag.sportradar.android.spott.billing

import android.app.Activity
import android.util.Log
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.Single
import io.reactivex.SingleEmitter

class Billing(
    private val activity: Activity
) {
    /**
     * True from startConnection until its setup callback; tryConnect reads it to queue later
     * callers instead of starting a second connection.
     */
    var isConnecting = false
    private val purchaseListener = PurchaseListener()
    /**
     * Emitters of tryConnect calls made while a connection was in progress; they are completed and
     * emptied together when setup finishes.
     */
    var waitingConnectionEmitter = mutableListOf<CompletableEmitter>()
    /**
     * Built on first access, with pending purchases enabled and purchaseListener receiving every
     * purchase update from the client.
     */
    private val client by lazy {
        BillingClient.newBuilder(activity)
            .enablePendingPurchases()
            .setListener(purchaseListener)
            .build()
    }

    /**
     * Completes at once when the client is ready, otherwise joins or starts a single connection
     * attempt.
     */
    private fun tryConnect() = Completable.create { emitter ->
        if (client.isReady) {
            emitter.onComplete()
            return@create
        }

        // A connection is already in progress: wait for it to finish
        if (isConnecting) {
            waitingConnectionEmitter.add(emitter)
            return@create
        }

        isConnecting = true

        // The setup result code is not inspected, so the caller and all queued callers go on to
        // their client call whatever the outcome.
        client.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(result: BillingResult) {
                isConnecting = false
                if (!emitter.isDisposed) {
                    emitter.onComplete()
                }
                // Queued callers that were disposed while waiting are skipped rather than
                // completed.
                waitingConnectionEmitter.forEach {
                    if (!it.isDisposed) {
                        it.onComplete()
                    }
                }
                // Emptied so the next connection round starts with no stale emitters.
                waitingConnectionEmitter.clear()
            }

            override fun onBillingServiceDisconnected() {
            }
        })
    }

    @Suppress("unused")
    fun purchase(skuDetails: SkuDetails) = Single.create<List<Purchase>> { emitter ->
        tryConnect().subscribe({
            purchaseListener.setPurchaseEmitter(emitter)
            val params = BillingFlowParams.newBuilder()
                .setSkuDetails(skuDetails)
                .build()
            client.launchBillingFlow(activity, params)
        }, {
            if (!emitter.isDisposed) {
                emitter.onError(it)
            }
        })
    }

    /**
     * Looks up one sku and buys the first match; an empty lookup becomes an error naming the sku
     * type key and the sku.
     */
    fun purchase(skuType: SkuType, sku: String) = getSkuDetails(skuType, sku).flatMap {
        if (it.isNotEmpty()) {
            purchase(it.first())
        } else {
            Single.error(Exception("${skuType.key} product $sku not found"))
        }
    }

    fun getSkuDetails(
        skuType: SkuType,
        vararg sku: String
    ) = Single.create<List<SkuDetails>> { emitter ->
        tryConnect().retry(3).subscribe({
            val params = SkuDetailsParams.newBuilder()
                .setType(skuType.key)
                .setSkusList(sku.toList())
                .build()

            client.querySkuDetailsAsync(params) { result, list ->
                if (emitter.isDisposed) return@querySkuDetailsAsync

                if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                    // A null list from the client is turned into an empty list, so subscribers
                    // always get a non-null list.
                    emitter.onSuccess(list ?: listOf())
                } else {
                    emitter.onError(Exception(result.debugMessage))
                }
            }
        }, {
            if (!emitter.isDisposed) {
                emitter.onError(it)
            }
        })
    }

    @Suppress("unused")
    fun acknowledge(purchaseToken: String) = Single.create<Boolean> { emitter ->
        tryConnect().subscribe({
            val params = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchaseToken)
                .build()
            client.acknowledgePurchase(
                params,
                object : AcknowledgePurchaseResponseListener {
                    override fun onAcknowledgePurchaseResponse(result: BillingResult) {
                        if (emitter.isDisposed) return

                        // A non-OK code yields false instead of an error, so callers see failure
                        // as a false value while the debug message goes to the log.
                        val success = result.responseCode == BillingClient.BillingResponseCode.OK
                        if (!success) {
                            Log.e("Billing", result.debugMessage)
                        }
                        emitter.onSuccess(success)
                    }
                })
        }, {
            if (!emitter.isDisposed) {
                emitter.onError(it)
            }
        })
    }

    @Suppress("unused")
    fun consume(purchaseToken: String) = Single.create<Boolean> { emitter ->
        tryConnect().subscribe({
            val params = ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build()

            client.consumeAsync(
                params,
                object : ConsumeResponseListener {
                    override fun onConsumeResponse(
                        result: BillingResult,
                        outToken: String
                    ) {
                        if (emitter.isDisposed) return

                        // As with acknowledge, failure is reported as false and the whole result
                        // is logged.
                        val success = result.responseCode == BillingClient.BillingResponseCode.OK
                        if (!success) {
                            Log.e("Billing", "$result")
                        }
                        emitter.onSuccess(success)
                    }
                })
        }, {
            if (!emitter.isDisposed) {
                emitter.onError(it)
            }
        })
    }

    fun queryPurchases(skuType: SkuType) = Single.create<List<Purchase>> { emitter ->
        tryConnect().subscribe({
            // A synchronous client call, made on the thread where the connection step completed.
            val result = client.queryPurchases(skuType.key)
            if (emitter.isDisposed) return@subscribe

            if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                emitter.onSuccess(result.purchasesList ?: listOf())
            } else {
                emitter.onError(Exception(result.billingResult.debugMessage))
            }
        }, {
            if (!emitter.isDisposed) {
                emitter.onError(it)
            }
        })
    }

    fun destory() {
        client.endConnection()
    }

    /**
     * Maps to the billing library's type strings, which are passed to the client as key in
     * getSkuDetails and queryPurchases.
     */
    enum class SkuType(val key: String) {
        INAPP(BillingClient.SkuType.INAPP),
        SUBS(BillingClient.SkuType.SUBS)
    }
}
