package ag.sportradar.android.spott.ui.onboarding

interface OnboardingCallback {

    fun onRegisterButtonClicked()

    fun onLoginButtonClicked()

    fun onCompleted()

}
