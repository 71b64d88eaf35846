/*
 * Shows the user's profile and lets them edit it through an interactive Azure B2C token request.
 * Construction inflates the layout, wires the edit button and subscribes to the Azure account.
 * That result fills the account and application fields that startEditPage needs. Translations and
 * user data reach the view through ProfileView callbacks that set its texts. A successful edit
 * asks the activity to reload, and subscriptions are cleared when the view leaves the window.
 */
package tv.lnb.profile

import ag.sportradar.android.spott.getApp
import ag.sportradar.android.spott.api.model.TranslationsData
import ag.sportradar.android.spott.azure.AzureB2CConfiguration
import ag.sportradar.android.spott.azure.AzureUserProvider
import ag.sportradar.android.spott.io.UserProvider
import ag.sportradar.android.spott.ui.user.profile.ProfileActivity
import ag.sportradar.android.spott.ui.user.profile.ProfileView

import android.app.Activity
import android.util.Log
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton

import com.microsoft.identity.client.AcquireTokenParameters
import com.microsoft.identity.client.AuthenticationCallback
import com.microsoft.identity.client.IAccount
import com.microsoft.identity.client.IAuthenticationResult
import com.microsoft.identity.client.IMultipleAccountPublicClientApplication
import com.microsoft.identity.client.exception.MsalException

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import tv.lnb.R

class LNBProfileView(private val activity: ProfileActivity) : ProfileView(activity) {

    /**
     * Holds the account subscription so that onDetachedFromWindow can dispose of it.
     */
    private val disposables = CompositeDisposable()
    /**
     * Both fields stay null until the account subscription succeeds, and until then a tap on edit
     * does nothing.
     */
    private var account: IAccount? = null
    private var application: IMultipleAccountPublicClientApplication? = null

    init {
        // Inflating must come before the findViewById calls, which only find views from this
        // layout.
        View.inflate(context, R.layout.lnb_profile, this)
        findViewById<AppCompatButton>(R.id.editButton).setOnClickListener { startEditPage() }
        subscribeToUserData()
    }

    private fun subscribeToUserData() {
        // The safe cast yields null when the app uses another provider; then nothing is subscribed
        // and editing stays disabled.
        val azureProvider = context.getApp().userProvider as? AzureUserProvider
        if(azureProvider!=null){
            // The account is fetched on the io scheduler and delivered on the main thread, where
            // the fields are set; errors are only printed.
            disposables.add(azureProvider.getAccount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    account = it
                    application = azureProvider.azureApplication.value!!
                }, {
                    it.printStackTrace()
                })
            )
        }
    }

    override fun email(): TextView = findViewById(R.id.emailText)

    override fun logoutButton(): View = findViewById(R.id.logoutButton)
    /**
     * Returning null tells the base view that this layout has no products or reset-password
     * button.
     */
    override fun productsButton(): View? = null
    override fun resetPasswordButton(): View? = null

    override fun onDetachedFromWindow() {
        // clear disposes the subscription but keeps the container usable, and the init block never
        // subscribes again.
        disposables.clear()
        super.onDetachedFromWindow()
    }

    override fun onTranslationsLoaded(data: TranslationsData) {
        findViewById<TextView>(R.id.title).text = data["app_profile_userinfo_label"]
        findViewById<AppCompatButton>(R.id.editButton).text = data["mobile_app_app_profile_title_label"]
        findViewById<AppCompatButton>(R.id.logoutButton).text = data["mobile_app_app_profile_logout_button_title"]
    }

    override fun onUserDataLoaded(data: UserProvider.UserData) {
        // The name is the first and last names joined by one space, so "X" and "Y" give "X Y".
        findViewById<TextView>(R.id.nameText).text = "${data.firstName} ${data.lastName}"
    }

    private fun startEditPage() {
        val account = account ?: return
        val application = application ?: return
        // Requests a token interactively for the stored account. It uses the authority for the
        // second entry of AzureB2CConfiguration.policies and the configured scopes. The context
        // cast throws if the view is not inside an Activity.
        application.acquireToken(
            AcquireTokenParameters.Builder()
                .startAuthorizationFromActivity(context as Activity)
                .forAccount(account)
                .fromAuthority(
                    AzureB2CConfiguration.getAuthorityFromPolicyName(
                        AzureB2CConfiguration.policies[1]
                    )
                )
                .withScopes(AzureB2CConfiguration.scopes)
                .withCallback(getAuthInteractiveCallback())
                .build()
        )
    }

    private fun getAuthInteractiveCallback(): AuthenticationCallback {
        return object : AuthenticationCallback {
            override fun onSuccess(authenticationResult: IAuthenticationResult) {
                Log.d(TAG, "onSuccess")
                // On success the activity reloads its data; errors and cancellation below are only
                // logged.
                activity.loadData()
            }

            override fun onError(exception: MsalException) {
                Log.d(TAG, exception.toString())
            }

            override fun onCancel() {
                Log.d(TAG, "onCancel")
            }
        }
    }

    private val TAG = "AzureLoginView"

}
