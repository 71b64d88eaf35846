package ag.sportradar.android.spott.azure

import com.microsoft.identity.client.AcquireTokenSilentParameters
import com.microsoft.identity.client.IAccount
import com.microsoft.identity.client.IMultipleAccountPublicClientApplication
import com.microsoft.identity.client.SilentAuthenticationCallback
import com.microsoft.identity.client.exception.MsalException

/**
 * One B2C user. MSAL keeps a separate account for every policy the user went through (sign-in,
 * profile edit, ...); they share the ID token's subject, so they are grouped into one user here.
 */
class AzureB2CUser private constructor(private val accounts: List<IAccount>) {

    /**
     * The "name" claim of the user's ID tokens, else the name the user signed in with.
     */
    val displayName: String?
        get() = accounts.firstNotNullOfOrNull { claim(it, "name") } ?: accounts.first().username

    /**
     * Uses the account signed in with that policy, or the user's first account if none was.
     */
    fun acquireTokenSilentAsync(
        application: IMultipleAccountPublicClientApplication,
        policyName: String,
        scopes: List<String>,
        callback: SilentAuthenticationCallback
    ) {
        val account = accounts.firstOrNull { policyOf(it).equals(policyName, true) } ?: accounts.first()
        application.acquireTokenSilentAsync(
            AcquireTokenSilentParameters.Builder()
                .forAccount(account)
                .fromAuthority(AzureB2CConfiguration.getAuthorityFromPolicyName(policyName))
                .withScopes(scopes)
                .withCallback(callback)
                .build()
        )
    }

    /**
     * Removes the user's accounts one after the other; the callback hears of the first error or,
     * once all are gone, of the removal.
     */
    fun signOutAsync(
        application: IMultipleAccountPublicClientApplication,
        callback: IMultipleAccountPublicClientApplication.RemoveAccountCallback
    ) {
        removeAccounts(application, accounts, callback)
    }

    private fun removeAccounts(
        application: IMultipleAccountPublicClientApplication,
        remaining: List<IAccount>,
        callback: IMultipleAccountPublicClientApplication.RemoveAccountCallback
    ) {
        if (remaining.isEmpty()) {
            callback.onRemoved()
            return
        }
        application.removeAccount(remaining.first(), object : IMultipleAccountPublicClientApplication.RemoveAccountCallback {
            override fun onRemoved() {
                removeAccounts(application, remaining.drop(1), callback)
            }

            override fun onError(exception: MsalException) {
                callback.onError(exception)
            }
        })
    }

    companion object {

        /**
         * Groups the accounts by the "sub" claim of their ID token; an account without one counts
         * as a user of its own.
         */
        fun getB2CUsersFromAccountList(accounts: List<IAccount>): List<AzureB2CUser> =
            accounts.groupBy { claim(it, "sub") ?: it.id }.values.map { AzureB2CUser(it) }

        private fun claim(account: IAccount, name: String): String? = account.claims?.get(name) as? String

        /**
         * B2C names the policy a token was issued for in the "tfp" claim, or in "acr" for older
         * tenants.
         */
        private fun policyOf(account: IAccount): String? = claim(account, "tfp") ?: claim(account, "acr")
    }
}
