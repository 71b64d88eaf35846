/*
 * Plugs the Azure sign-in into the login screen: each createView call returns a new AzureLoginView
 * bound to the given activity.
 */
package ag.sportradar.android.spott.azure

import ag.sportradar.android.spott.ui.user.login.LoginActivity
import ag.sportradar.android.spott.ui.user.login.LoginDelegate
import ag.sportradar.android.spott.ui.user.login.LoginView

class AzureLogin : LoginDelegate() {

    override fun createView(activity: LoginActivity): LoginView {
        return AzureLoginView(activity)
    }
}
