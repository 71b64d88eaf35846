/*
 * Abstract factory that supplies `LoginActivity` with its content view.
 */
package ag.sportradar.android.spott.ui.user.login

abstract class LoginDelegate {
    abstract fun createView(activity: LoginActivity): LoginView
}
