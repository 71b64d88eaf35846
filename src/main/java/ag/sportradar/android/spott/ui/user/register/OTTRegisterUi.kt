/*
 * Supplies the registration screen's view to the register flow: create builds an OTTRegisterView,
 * which inflates R.layout.ott_register into itself and answers each RegisterView accessor by
 * finding a child by id. Every accessor searches the view tree again on each call rather than
 * keeping a reference. Translations set the login label, the register label and the register
 * button text.
 */
package ag.sportradar.android.spott.ui.user.register

import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.api.model.TranslationsData
import ag.sportradar.android.spott.ui.view.OTTRecyclerView

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.core.widget.ContentLoadingProgressBar
import androidx.recyclerview.widget.RecyclerView

class OTTRegisterUi : RegisterUiDelegate() {

    override fun create(context: Context): RegisterUiDelegate.RegisterView {
        return OTTRegisterView(context)
    }

    class OTTRegisterView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : FrameLayout(context, attrs, defStyleAttr), RegisterUiDelegate.RegisterView {

        /**
         * INVISIBLE rather than GONE keeps the error text's space in the layout, so the form does
         * not shift when an error appears or clears.
         */
        override fun errorTextHiddenVisibility() = View.INVISIBLE

        init {
            // Attaching to root puts the inflated views inside this FrameLayout, which is what
            // lets the accessors below find them by id.
            LayoutInflater.from(context).inflate(R.layout.ott_register, this, true)
        }

        override fun view(): View = this

        override fun onTranslationsLoaded(data: TranslationsData) {
            findViewById<TextView>(R.id.loginButton).text = data.get("app_login_login_button_title")
            findViewById<TextView>(R.id.registerLabel).text =
                data.get("app_register_register_button_title")
            // The register label and the register button share the same translation key, so both
            // show the same title.
            view().findViewById<AppCompatButton>(R.id.registerButton).text =
                data.get("app_register_register_button_title")
        }

        override fun fieldsContainer(): RecyclerView =
            view().findViewById<OTTRecyclerView>(R.id.recyclerView)

        override fun registerButton(): View =
            view().findViewById<AppCompatButton>(R.id.registerButton)

        override fun errorText(): TextView = view().findViewById<TextView>(R.id.errorText)

        override fun loadingProgress(): ContentLoadingProgressBar =
            view().findViewById<ContentLoadingProgressBar>(R.id.loadingProgress)

        override fun loginButton(): View? = view().findViewById<TextView>(R.id.loginButton)

        /**
         * Extras from the launching intent are not used by this view.
         */
        override fun bindExtras(extras: Bundle) {}
    }
}
