package ag.sportradar.android.spott.azure

/**
 * Azure AD B2C host, tenant, policies and scopes used for account login
 */
object AzureB2CConfiguration {

    const val azureAdB2CHostName = "login.b2c-tenant.example"

    const val tenantName = "b2c-tenant.example"

    /**
     * AzureLoginView always logs in with the first entry, so sign-up or sign-in must stay first.
     */
    private val Policies =
        arrayOf(
            "B2C_1A_signup_signin",  //Sign Up or Sign In
            "B2C_1A_ProfileEdit",  //Edit Profile
            "B2C_1A_PasswordReset"  //Password Reset
        )

    val policies: Array<String>
        get() = Policies

    fun getAuthorityFromPolicyName(policyName: String): String {
        return "https://$azureAdB2CHostName/$tenantName/$policyName/"
    }

    val scopes = listOf("https://$tenantName/API_APP_ID_PLACEHOLDER/user_impersonation")
}
