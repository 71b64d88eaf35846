package ag.sportradar.android.spott.io

/**
 * Hooks an app can set on App.userActions to react after a user signed in or registered. The
 * login and register screens call them before they close.
 */
interface UserActions {
    fun onLoginSuccess()
    fun onRegisterSuccess()
}
