/*
 * Concrete `LoginDelegate` that inflates `R.layout.ott_login` into a private `LoginView` subclass
 * and fills its texts from translations. Widget getters look up the inflated views again on each
 * access instead of caching them. When translations arrive, labels, button texts and hints are set
 * by key, and the forgot-password link is wired to the user provider.
 */
package ag.sportradar.android.spott.ui.user.login

import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.api.model.TranslationsData
import ag.sportradar.android.spott.app
import ag.sportradar.android.spott.underline
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.core.widget.ContentLoadingProgressBar

class OTTLogin : LoginDelegate() {
    override fun createView(activity: LoginActivity): LoginView {
        return OTTLoginView(activity)
    }


    private class OTTLoginView(context: Context) : LoginView(context) {

        override val loginButton: View
            get() = findViewById(R.id.loginButton)

        override val registerButton: View
            get() = findViewById(R.id.registerButton)

        override val emailEditText: EditText
            get() = findViewById(R.id.emailEditText)

        override val passwordEditText: EditText
            get() = findViewById(R.id.passwordEditText)

        override val loadingProgress: ContentLoadingProgressBar
            get() = findViewById(R.id.loadingProgress)

        override val errorTextView: TextView
            get() = findViewById(R.id.errorText)

        init {
            // Attaching to this FrameLayout makes the inflated views children, which is what lets
            // the getters' `findViewById` calls resolve.
            LayoutInflater.from(context).inflate(R.layout.ott_login, this, true)
        }

        /**
         * This runs on every attach that delivers translations, so the texts and the click
         * listener are applied again each time.
         */
        override fun onTranslationsLoaded(data: TranslationsData) {
            super.onTranslationsLoaded(data)
            val forgotPasswordButton = findViewById<TextView>(R.id.forgotPasswordButton)
            forgotPasswordButton.underline()

            findViewById<TextView>(R.id.loginLabel).setText(data["app_login_login_button_title"])
            findViewById<AppCompatButton>(R.id.loginButton).setText(data["app_register_login_button_title"])
            findViewById<TextView>(R.id.registerButton).setText(data["app_register_register_button_title"])
            emailEditText.hint = data["app_login_email_label_placeholder"]
            passwordEditText.hint = data["app_login_password_label_placeholder"]
            forgotPasswordButton.setText(data["app_login_forgot_password_button_title"])


            // Until translations arrive, this link has no listener; the tap also does nothing when
            // the app has no user provider.
            forgotPasswordButton.setOnClickListener {
                context.app.userProvider?.startForgotPasswordPage(context)
            }
        }
    }

}
