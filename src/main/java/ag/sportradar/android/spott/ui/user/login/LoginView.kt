/*
 * Base class for login screens: subclasses expose the widgets that `LoginActivity` wires up, and
 * they receive translations while attached. On attach it subscribes to `TranslationManager` on an
 * IO thread and passes non-null data to `onTranslationsLoaded` on the main thread. On detach it
 * disposes that subscription, so no callback arrives after the view leaves the window.
 */
package ag.sportradar.android.spott.ui.user.login

import ag.sportradar.android.spott.api.model.TranslationsData
import ag.sportradar.android.spott.io.TranslationManager
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.widget.ContentLoadingProgressBar
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

@SuppressLint("ViewConstructor")
abstract class LoginView(context: Context) : FrameLayout(context) {

    /**
     * All widgets are nullable; `LoginActivity` uses safe calls, so a missing widget only skips
     * the step that uses it.
     */
    abstract val loginButton: View?
    abstract val registerButton: View?
    abstract val emailEditText: EditText?
    abstract val passwordEditText: EditText?
    abstract val loadingProgress: ContentLoadingProgressBar?
    abstract val errorTextView: TextView?

    open fun onActivityResume(intent: Intent) {
        // no ops
    }

    open fun bindExtras(extras: Bundle) {
        // no ops
    }

    /**
     * Replaced on each attach, so the disposal in `onDetachedFromWindow` matches the latest
     * subscription.
     */
    private var translationsDisposable: Disposable? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        translationsDisposable = TranslationManager
            .get()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { data, _ -> data?.let { onTranslationsLoaded(it) } }
    }

    override fun onDetachedFromWindow() {
        translationsDisposable?.dispose()
        super.onDetachedFromWindow()
    }

    open fun onTranslationsLoaded(data: TranslationsData) {
        //Nothing to do by default
    }


}
