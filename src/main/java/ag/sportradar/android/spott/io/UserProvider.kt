/*
 * Declares the contract for user accounts: login state, sign-in, sign-up, sign-out, profile data,
 * premium status and features, subscriptions, purchase history and validation of Play Billing
 * purchases. Nearly every query returns an RxJava Single, so callers subscribe to get a result,
 * while onConfigLoaded hands the provider the loaded app config.
 */
package ag.sportradar.android.spott.io

import ag.sportradar.android.spott.api.model.Config
import ag.sportradar.android.spott.api.model.PremiumFeatures
import ag.sportradar.android.spott.api.model.Product
import ag.sportradar.android.spott.ui.user.register.field.SignUpViewModel

import android.content.Context
import android.os.Bundle

import com.android.billingclient.api.Purchase

import io.reactivex.Single

import java.util.Currency

import org.joda.time.DateTime

interface UserProvider {

    data class UserData(
            val id: String,
            val email: String,
            val memberSince: DateTime? = null,
            val firstName: String? = null,
            val lastName: String? = null,
            val extras: Bundle? = null)

    /**
     * Only title and expiry are required; price, currency, status, payment method and product may
     * be absent.
     */
    data class Subscription(
            val title: String,
            val expires: DateTime,
            val price: Float? = null,
            val currency: Currency? = null,
            val status: String? = null,
            val method: String? = null,
            val product: Product? = null
    )

    /**
     * Marker type with no members; implementations define what a history entry holds.
     */
    interface PurchaseHistoryItem

    /**
     * One sign-up form value keyed by field id, with a flag for whether the field must be filled.
     */
    data class RegisterField(
            val id: String,
            val value: String,
            val isRequired: Boolean)

    fun isLoggedIn(): Single<Boolean>
    fun playerAuthorizationToken(eventId: Int, source: String?, channelId: Int?): Single<String>
    fun getPremiumFeatures(): Single<List<PremiumFeatures.Feature>>
    fun isPremiumUser(): Single<Boolean>
    fun getActiveSubscriptions(): Single<List<Subscription>>
    fun getPurchaseHistory(): Single<List<PurchaseHistoryItem>>
    fun validatePurchase(p: Purchase): Single<Boolean>
    fun getSubscriptionSkus(): Single<List<String>>
    fun signIn(username: String, password: String): Single<Boolean>
    fun signUp(data: List<RegisterField>): Single<Boolean>
    fun onConfigLoaded(config: Config)
    fun getUserData(): Single<UserData>
    fun signOut(): Single<Boolean>
    fun startForgotPasswordPage(context: Context)
    fun getRegisterFields(): Single<SignUpViewModel>
}
