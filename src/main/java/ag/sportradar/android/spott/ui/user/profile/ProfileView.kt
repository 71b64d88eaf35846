package ag.sportradar.android.spott.ui.user.profile

import ag.sportradar.android.spott.api.model.TranslationsData
import ag.sportradar.android.spott.io.TranslationManager
import ag.sportradar.android.spott.io.UserProvider

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Represents profile view with certain UI elements. These elements are hooked to the underlying
 * business logic automatically.
 *
 * Subclasses should override accessor methods of this view to provide the UI elements. These
 * elements can be possibly null.
 *
 * Subclasses can override lifecycle methods of this view to implement additional changes that
 * have to be applied when UI elements are loaded.
 */
abstract class ProfileView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Accessors may return null when a subclass layout lacks that element.
     */
    abstract fun logoutButton(): View?
    abstract fun resetPasswordButton(): View?
    abstract fun productsButton(): View?
    abstract fun email(): TextView?

    private var translationsDisposable: Disposable? = null

    /**
     * Called when remote translations are loaded from the back-end
     */
    open fun onTranslationsLoaded(data: TranslationsData) {}

    /**
     * Called when user data is loaded
     */
    open fun onUserDataLoaded(data: UserProvider.UserData) {}

    /**
     * Called when active subscriptions are loaded
     */
    open fun onActiveSubscriptionsLoaded(subs: List<UserProvider.Subscription>) {}

    /**
     * Called when purchase history is loaded
     */
    open fun onPurchaseHistoryLoaded(history: List<UserProvider.PurchaseHistoryItem>) {}

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // A new subscription is made on every attach. Translations are fetched on the io scheduler
        // and delivered on the main thread, so subclasses can touch views in onTranslationsLoaded.
        translationsDisposable = TranslationManager.get()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { translations, _ ->
                if (translations != null) {
                    // A null result is skipped and the error argument is ignored, so on failure
                    // the hook never runs.
                    onTranslationsLoaded(translations)
                }
            }
    }

    override fun onDetachedFromWindow() {
        // Dispose before detaching so a late result cannot reach a detached view, and so repeated
        // attach cycles do not stack subscriptions.
        translationsDisposable?.dispose()

        super.onDetachedFromWindow()
    }
}
