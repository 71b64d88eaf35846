/*
 * Abstract factory for the register screen's layout: create builds a RegisterView exposing the
 * views the screen drives, with the login button and progress bar nullable.
 */
package ag.sportradar.android.spott.ui.user.register

import ag.sportradar.android.spott.api.model.TranslationsData
import ag.sportradar.android.spott.ui.user.register.field.RegisterFieldEditTextUi
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.widget.ContentLoadingProgressBar
import androidx.recyclerview.widget.RecyclerView

abstract class RegisterUiDelegate {
    abstract fun create(context: Context): RegisterView

    interface RegisterView {
        fun view(): View
        fun bindExtras(extras: Bundle)
        fun fieldsContainer(): RecyclerView
        fun loginButton(): View?
        fun registerButton(): View
        fun errorText(): TextView
        fun errorTextHiddenVisibility(): Int
        fun loadingProgress(): ContentLoadingProgressBar?

        fun onTranslationsLoaded(data: TranslationsData)
    }

    /**
     * Getter with no backing field, so every read returns a new instance unless a subclass
     * overrides it.
     */
    open val fieldEditTextUi: RegisterFieldEditTextUi get() = RegisterFieldEditTextUi()
}
