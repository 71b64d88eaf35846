/*
 * Bridges the billing client's purchase-update callback to the one Single currently waiting for a
 * purchase. Billing registers it on the client and calls setPurchaseEmitter before each billing
 * flow; onPurchasesUpdated then completes that emitter with the purchases or an error.
 */
package ag.sportradar.android.spott.billing

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import io.reactivex.SingleEmitter
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class PurchaseListener : PurchasesUpdatedListener {
    private val disposable: Disposable = CompositeDisposable()
    private var emitter: SingleEmitter<List<Purchase>>? = null

    override fun onPurchasesUpdated(
        result: BillingResult,
        purchases: List<Purchase>?
    ) {
        // No emitter, or a disposed one, means nobody is waiting, so the update is dropped.
        if (emitter == null || emitter?.isDisposed == true) return

        if (result.responseCode == BillingClient.BillingResponseCode.OK) {
            // A null purchase list becomes empty so success always carries a list.
            emitter?.onSuccess(purchases ?: listOf())
        } else {
            emitter?.onError(Exception(result.debugMessage))
        }
    }

    fun setPurchaseEmitter(newEmitter: SingleEmitter<List<Purchase>>) {
        // Release the previous emitter if it is still active
        if (emitter != null && emitter?.isDisposed == false) {
            // Disposes the shared disposable before the new emitter takes over.
            disposable.dispose()
        }
        emitter = newEmitter
        // Attaches the shared disposable so it is disposed along with the new emitter.
        newEmitter.setDisposable(disposable)
    }
}
