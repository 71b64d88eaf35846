/*
 * Runs an interactive Azure AD B2C sign-in as soon as the view is built. The init block inflates
 * the layout, then asynchronously creates a multi-account MSAL client from the raw auth config.
 * Once the client exists, it requests a token with the sign-up/sign-in authority and the
 * configured scopes. The callback reports success to the activity; errors, cancellation or a
 * missing client finish the activity.
 */
package ag.sportradar.android.spott.azure

import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.ui.user.login.LoginActivity
import ag.sportradar.android.spott.ui.user.login.LoginView

import android.annotation.SuppressLint
import android.app.Activity
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.core.widget.ContentLoadingProgressBar

import com.microsoft.identity.client.AcquireTokenParameters
import com.microsoft.identity.client.AuthenticationCallback
import com.microsoft.identity.client.IAuthenticationResult
import com.microsoft.identity.client.IMultipleAccountPublicClientApplication
import com.microsoft.identity.client.IPublicClientApplication
import com.microsoft.identity.client.Prompt
import com.microsoft.identity.client.PublicClientApplication
import com.microsoft.identity.client.exception.MsalClientException
import com.microsoft.identity.client.exception.MsalException
import com.microsoft.identity.client.exception.MsalServiceException

@SuppressLint("ViewConstructor")
class AzureLoginView(private val activity: LoginActivity) : LoginView(activity) {

    private val TAG = "AzureLoginView"

    init {
        View.inflate(context, R.layout.azure_login, this)

        // Client creation is asynchronous, so the token request can start only inside onCreated,
        // after the view is already constructed.
        PublicClientApplication.createMultipleAccountPublicClientApplication(
            context,
            R.raw.auth_config,
            object : IPublicClientApplication.IMultipleAccountApplicationCreatedListener {
                override fun onCreated(application: IMultipleAccountPublicClientApplication?) {
                    // The authority comes from the first configured policy, the sign-up or sign-in
                    // one, so reordering that array changes which flow runs.
                    val parameters = AcquireTokenParameters.Builder()
                        .startAuthorizationFromActivity(context as Activity)
                        .fromAuthority(AzureB2CConfiguration.getAuthorityFromPolicyName(AzureB2CConfiguration.policies.first()))
                        .withScopes(AzureB2CConfiguration.scopes)
                        .withPrompt(Prompt.LOGIN)
                        .withCallback(getAuthInteractiveCallback())
                        .build()

                    // acquireToken returns Unit, so the elvis branch runs only when the client is
                    // null, finishing the activity rather than leaving it waiting.
                    application?.acquireToken(parameters) ?: activity.finish()
                }

                // A creation failure is printed and, with no client to sign in with, finishes the
                // login activity.
                override fun onError(exception: MsalException?) {
                    exception?.printStackTrace()
                    activity.finish()
                }
            })
    }

    //Callback for the interactive token request
    private fun getAuthInteractiveCallback(): AuthenticationCallback {
        return object : AuthenticationCallback {
            /**
             * Success only notifies the activity; the authentication result is neither stored nor
             * read here.
             */
            override fun onSuccess(authenticationResult: IAuthenticationResult) {
                Log.d(TAG, "Successfully authenticated")
                activity.onLoginSuccess()
            }

            override fun onError(exception: MsalException) {
                /* Failed to acquireToken */
                Log.d(TAG, exception.toString())
                if (exception.message?.contains("AADB2C90118") == true) {
                }
                Log.d(TAG, "Authentication failed: $exception")
                if (exception is MsalClientException) {
                    /* Exception inside MSAL */
                } else if (exception is MsalServiceException) {
                    /* Exception when communicating with the STS */
                }
                // Whatever the error type, the activity is finished without calling
                // onLoginSuccess, so the user leaves the screen signed out.
                activity.finish()
            }

            override fun onCancel() {
                /* User canceled the authentication */
                Log.d(TAG, "onCancel")
                activity.finish()
            }

        }

    }

    /**
     * Every form member returns null because sign-in happens entirely in the interactive MSAL
     * flow, so this view has no email, password, button, progress or error widgets.
     */
    override val emailEditText: EditText? get() {
        return null
    }

    override val passwordEditText: EditText? get() {
        return null
    }

    override val registerButton: View? get() {
        return null
    }

    override val loginButton: View? get() {
        return null
    }

    override val loadingProgress: ContentLoadingProgressBar? get() {
        return null
        
    }

    override val errorTextView: TextView? get() {
        return null
    }
}
