/*
 * Wraps Microsoft's MSAL multi-account client as the app's UserProvider, turning its callback APIs
 * into RxJava Singles. The client is built once at construction and held in an AsyncSubject, which
 * replays its one value or error to every later subscriber. Each public method therefore starts
 * from azureApplication and flatMaps through private wrappers: client, then accounts, then the
 * first B2C user, then sign-out or a silent token. The cached ID token supplies the profile claims
 * for getUserData and becomes the bearer token sent to Api.checkAccess for player authorization.
 */
package ag.sportradar.android.spott.azure

import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.api.Api
import ag.sportradar.android.spott.api.model.Config
import ag.sportradar.android.spott.api.model.PremiumFeatures
import ag.sportradar.android.spott.io.UserProvider
import ag.sportradar.android.spott.io.UserProvider.PurchaseHistoryItem
import ag.sportradar.android.spott.io.UserProvider.RegisterField
import ag.sportradar.android.spott.io.UserProvider.UserData
import ag.sportradar.android.spott.ui.user.register.field.SignUpViewModel

import android.content.Context

import com.android.billingclient.api.Purchase
import com.auth0.android.jwt.JWT
import com.microsoft.identity.client.IAccount
import com.microsoft.identity.client.IAuthenticationResult
import com.microsoft.identity.client.IMultipleAccountPublicClientApplication
import com.microsoft.identity.client.IPublicClientApplication
import com.microsoft.identity.client.PublicClientApplication
import com.microsoft.identity.client.SilentAuthenticationCallback
import com.microsoft.identity.client.exception.MsalException

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.AsyncSubject

import java.util.concurrent.TimeUnit

class AzureUserProvider(
    context: Context,
    private val ottApi: Api
) : UserProvider {

    /**
     * Client creation starts as soon as the provider is constructed, so the subject may still be
     * empty when the first caller subscribes; subscribers then wait until the creation callback
     * fires.
     */
    val azureApplication: AsyncSubject<IMultipleAccountPublicClientApplication> =
        AsyncSubject.create<IMultipleAccountPublicClientApplication>().apply {
            PublicClientApplication
                .createMultipleAccountPublicClientApplication(
                    context,
                    R.raw.auth_config,
                    object : IPublicClientApplication.IMultipleAccountApplicationCreatedListener {

                        override fun onCreated(application: IMultipleAccountPublicClientApplication?) {
                            if (application != null) {
                                this@apply.onNext(application)
                                // An AsyncSubject delivers its value only on completion, so
                                // without onComplete no subscriber would ever receive the client.
                                this@apply.onComplete()
                            } else {
                                this@apply.onError(Exception("No MSAL client"))
                            }
                        }

                        // The error ends every chain that waits on the client.
                        override fun onError(exception: MsalException?) {
                            exception?.printStackTrace()
                            // A null exception is replaced so the subject still ends in an error
                            // instead of never terminating.
                            this@apply.onError(exception ?: Exception("No MSAL client"))
                        }
                    })
        }

    override fun signUp(data: List<RegisterField>): Single<Boolean> {
        return Single.error(Exception("Not yet implemented"))
    }

    override fun signIn(username: String, password: String): Single<Boolean> {
        return Single.error(Exception("Not yet implemented"))
    }

    /**
     * A missing user fails with "No User" from getUser. Reading azureApplication.value is non-null
     * here because this step runs only after the subject has emitted, and an AsyncSubject emits
     * only once it has completed.
     */
    override fun signOut(): Single<Boolean> {
        return azureApplication.flatMapSingle { application ->
            getAccounts(application)
        }.flatMapSingle { accounts ->
            getUser(accounts)
        }.flatMapSingle { user ->
            signOut(azureApplication.value!!, user)
        }.singleOrError()
    }

    override fun getUserData(): Single<UserData> {
        // The identity comes from the first cached account's ID token, read locally without
        // contacting the server. An empty account list makes first() throw, which fails the
        // Single.
        return azureApplication.flatMapSingle { application ->
            getAccounts(application)
        }.map { accounts ->
            accounts.first()
        }.map { account ->
            JWT(account.idToken ?: "")
        }.map { jwt ->
            val email = jwt.getClaim("email").asString() ?: ""
            val firstName = jwt.getClaim("given_name").asString() ?: ""
            val lastName = jwt.getClaim("family_name").asString() ?: ""
            // jwt.id is the token's "jti" claim, not a user-object identifier claim.
            val userId = jwt.id ?: ""
            UserData(userId, email, null, firstName, lastName)
        }.singleOrError()
    }

    override fun isLoggedIn(): Single<Boolean> {
        // The 15-second timeout bounds only the wait for the client; account loading and token
        // acquisition that follow are not time-limited. A missing user or failed silent refresh
        // surfaces as an error, not as false.
        return azureApplication.timeout(15, TimeUnit.SECONDS).flatMapSingle { application ->
            getAccounts(application)
        }.flatMapSingle { accounts ->
            getUser(accounts)
        }.flatMapSingle { user ->
            acquireTokenSilent(azureApplication.value!!, user)
        }.map { tokenResult ->
            tokenResult.accessToken.isNotBlank()
        }.singleOrError()
    }

    override fun playerAuthorizationToken(
        eventId: Int,
        source: String?,
        channelId: Int?
    ): Single<String> {
        // observeOn(Schedulers.io()) moves the remaining steps, including the subscription to
        // checkAccess, onto the IO scheduler instead of the MSAL callback thread.
        return azureApplication.flatMapSingle { application ->
            getAccounts(application).observeOn(Schedulers.io())
        }.map { accountList ->
            accountList.first()
        }.map { account ->
            account.idToken
        }.map { token ->
            "Bearer $token"
        }.flatMapSingle { token ->
            ottApi.checkAccess(token, "azure", eventId, source, channelId)
        }.map { response ->
            response.data ?: ""
        }.singleOrError()
    }

    override fun onConfigLoaded(config: Config) {

    }

    override fun startForgotPasswordPage(context: Context) {
        // no implementation
    }

    override fun getRegisterFields(): Single<SignUpViewModel> {
        return Single.error(Exception("Not yet implemented"))
    }

    override fun isPremiumUser(): Single<Boolean> {
        return Single.error(Exception("Not yet implemented"))
    }

    override fun getSubscriptionSkus(): Single<List<String>> {
        return Single.error(Exception("Not yet implemented"))
    }

    override fun getActiveSubscriptions(): Single<List<UserProvider.Subscription>> {
        return Single.error(Exception("Not yet implemented"))
    }

    override fun validatePurchase(p: Purchase): Single<Boolean> {
        return Single.error(Exception("Not yet implemented"))
    }

    override fun getPremiumFeatures(): Single<List<PremiumFeatures.Feature>> {
        return Single.error(Exception("Not yet implemented"))
    }

    override fun getPurchaseHistory(): Single<List<PurchaseHistoryItem>> {
        return Single.error(Exception("Not yet implemented"))
    }

    fun getAccount(): Single<IAccount> {
        // Unlike getUser, this takes the first account without filtering to B2C users or checking
        // a display name.
        return azureApplication.flatMapSingle { application ->
            getAccounts(application)
        }.map { accountList ->
            accountList.first()
        }.singleOrError()
    }

    // region Internal
    private fun getAccounts(
        application: IMultipleAccountPublicClientApplication
    ) = Single.create<List<IAccount>> { emitter ->
        application.getAccounts(object : IPublicClientApplication.LoadAccountsCallback {
            override fun onTaskCompleted(result: MutableList<IAccount>?) {
                // Dropping results after disposal avoids emitting to a subscriber that has already
                // gone.
                if (emitter.isDisposed) return
                result?.let {
                    emitter.onSuccess(result)
                }
            }

            override fun onError(exception: MsalException?) {
                if (emitter.isDisposed) return
                exception?.printStackTrace()
                // tryOnError keeps an error that arrives after termination from being routed to
                // the global RxJava error handler.
                exception?.let { emitter.tryOnError(it) }
            }
        })
    }

    private fun getUser(accounts: List<IAccount>) = Single.create<AzureB2CUser> { emitter ->
        // Take the first B2C user from the accounts list; fail if there is none or it has no display name
        val accountsAsB2CUser = AzureB2CUser.getB2CUsersFromAccountList(accounts)
        // Example: two accounts where only the second is a B2C user with a blank display name
        // still fail, because only the first B2C user is checked.
        val b2cUser = accountsAsB2CUser.firstOrNull()
        val displayName = b2cUser?.displayName
        if (b2cUser == null || displayName.isNullOrBlank()) {
            // tryOnError is used for the same reason as in getAccounts.
            emitter.tryOnError(Exception("No User"))
        } else {
            emitter.onSuccess(b2cUser)
        }
    }

    private fun signOut(
        application: IMultipleAccountPublicClientApplication,
        user: AzureB2CUser
    ) = Single.create<Boolean> { emitter ->
        user.signOutAsync(application, object : IMultipleAccountPublicClientApplication.RemoveAccountCallback {
            override fun onRemoved() {
                if (emitter.isDisposed) return
                // Success is always reported as true; failures arrive through onError instead.
                emitter.onSuccess(true)
            }

            override fun onError(exception: MsalException) {
                if (emitter.isDisposed) return
                exception.printStackTrace()
                emitter.tryOnError(exception)
            }
        })
    }

    private fun acquireTokenSilent(
        application: IMultipleAccountPublicClientApplication,
        user: AzureB2CUser
    ) = Single.create<IAuthenticationResult> { emitter ->
        user.acquireTokenSilentAsync(application, AzureB2CConfiguration.policies.first(), AzureB2CConfiguration.scopes,
            object : SilentAuthenticationCallback {

                override fun onSuccess(authenticationResult: IAuthenticationResult?) {
                    if (emitter.isDisposed) return
                    authenticationResult?.let {
                        emitter.onSuccess(it)
                    }
                }

                override fun onError(exception: MsalException?) {
                    if (emitter.isDisposed) return
                    exception?.printStackTrace()
                    exception?.let {
                        emitter.tryOnError(it)
                    }
                }
            })
    }
    // endregion
}
