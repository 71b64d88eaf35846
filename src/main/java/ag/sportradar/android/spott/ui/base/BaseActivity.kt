/*
 * Base for activities: it sets portrait orientation on phones and landscape on tablets, and
 * applies language settings to the context. After creation it loads the config and translations,
 * then calls the abstract onConfigLoaded and onTranslationsLoaded on the main thread. These two
 * loads run on the IO scheduler with three retries, toggle the loading bar, and report failures
 * through an error toast whose try-again action reloads. Each resume refreshes active
 * subscriptions into the app's shared value. Every subscription goes into one CompositeDisposable
 * that is disposed in onDestroy, so no callback reaches a destroyed activity.
 */
package ag.sportradar.android.spott.ui.base

import ag.sportradar.android.spott.App
import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.isTablet
import ag.sportradar.android.spott.api.model.Config
import ag.sportradar.android.spott.api.model.TranslationsData
import ag.sportradar.android.spott.io.TranslationManager
import ag.sportradar.android.spott.io.UserProvider
import ag.sportradar.android.spott.settings.LanguageSettings
import ag.sportradar.android.spott.ui.error.ErrorToast
import ag.sportradar.android.spott.ui.error.OnTryAgainListener
import ag.sportradar.android.spott.userMessage

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.ContentLoadingProgressBar

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import android.content.Context

abstract class BaseActivity: AppCompatActivity(), OnTryAgainListener {
    /**
     * Resolved on first use, after the activity is attached to its application.
     */
    protected val app by lazy { application as App }
    /**
     * Looked up once and cached; the safe calls in loading() allow layouts without a
     * loadingProgress view.
     */
    private val loadingProgress by lazy { findViewById<ContentLoadingProgressBar>(R.id.loadingProgress) }
    protected val disposables = CompositeDisposable()
    /**
     * Kept from onCreate so subclasses can read the saved state later.
     */
    protected var savedInstanceState: Bundle? = null

    protected val initialScreenOrientation: Int
        get() = if (!isTablet) ActivityInfo.SCREEN_ORIENTATION_PORTRAIT else ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LanguageSettings.onAttach(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the window starts in the chosen orientation.
        requestedOrientation = initialScreenOrientation
        super.onCreate(savedInstanceState)
        this.savedInstanceState = savedInstanceState
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Both loads start after the subclass's onCreate has set up its views, and they run
        // independently of each other.
        loadConfig()
        loadTranslations()
    }

    override fun onNewIntent(intent: Intent) {
        // Replacing the intent first lets the reload and onConfigLoaded read the new intent
        // through getIntent().
        setIntent(intent)
        super.onNewIntent(intent)
        loadConfig()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so subscription changes made elsewhere appear when the user
        // returns.
        loadActiveSubscriptions()
    }

    override fun onDestroy() {
        // Uses dispose rather than clear, so any subscription added after this point is disposed
        // at once.
        disposables.dispose()
        super.onDestroy()
    }

    /**
     * When config and translations both fail, only the last error shows its "try again", so each
     * one also retries the other load while that has no data yet.
     */
    override fun onTryAgain() {
        loadConfig()
        if (TranslationManager.data == null) loadTranslations()
    }

    fun displayError(error: Throwable, tryAgainListener: OnTryAgainListener = this) {
        // Prefers the app's content view and falls back to the window content; a plain Toast is
        // used only when neither exists.
        val contentView = findViewById<View?>(R.id.content) ?: findViewById(android.R.id.content)
        if (contentView != null) {
            ErrorToast(contentView, error, tryAgainListener).show()
        } else {
            Toast.makeText(this,
                    error.userMessage(this),
                    Toast.LENGTH_LONG
            ).show()
        }
    }

    open fun loading(show: Boolean) {
        if (show) {
            loadingProgress?.show()
        } else {
            loadingProgress?.hide()
        }
    }

    /**
     * Returning false makes loadConfig skip the app's cached config and passes false to
     * TranslationManager.get.
     */
    open fun useCachedData(): Boolean {
        return true
    }

    abstract fun onConfigLoaded(config: Config)
    abstract fun onTranslationsLoaded(data: TranslationsData)

    private fun loadConfig() {
        val config = app.config
        // A cached config is delivered synchronously, with no network request.
        if (config != null && useCachedData()) {
            loading(false)
            loadToolbarLogo(config)
            onConfigLoaded(config)
        } else {
            loading(true)
            // retry(3) resubscribes after each error, so up to four requests run before the error
            // handler is called.
            app.api.getConfig()
                    .retry(3)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // Caching the config here lets later activities take the synchronous
                        // branch above.
                        app.config = it
                        loading(false)
                        // The user provider, when present, receives the config before the toolbar
                        // and the subclass do.
                        app.userProvider?.onConfigLoaded(it)
                        loadToolbarLogo(it)
                        this@BaseActivity.onConfigLoaded(it)
                    }, {
                        loading(false)
                        displayError(it)
                    })
                    .run(disposables::add)
        }
    }

    @SuppressLint("CheckResult")
    internal fun loadTranslations() {
        TranslationManager.get(useCachedData())
                .retry(3)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { data: TranslationsData?, error: Throwable? ->
                    if (data != null) {
                        onTranslationsLoaded(data)
                    } else {
                        // With no data and a null error, a generic exception is used so the toast
                        // still appears.
                        displayError(error
                                ?: Exception("Translations couldn't be load"), object: OnTryAgainListener {
                            override fun onTryAgain() {
                                loadTranslations()
                                if (app.config == null) loadConfig()
                            }
                        }
                        )
                    }
                }
                .run(disposables::add)
    }

    @SuppressLint("CheckResult")
    private fun loadActiveSubscriptions() {
        // Without a user provider nothing is fetched, and onActiveSubscriptionsLoaded is not
        // called.
        val provider = app.userProvider ?: return
        provider.getActiveSubscriptions()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { subs, error ->
                    // A failed fetch keeps the last subscriptions; the error is never shown.
                    val subscriptions = subs ?: app.activeSubscriptions.value
                    app.activeSubscriptions.value = subscriptions
                    onActiveSubscriptionsLoaded(subscriptions)
                }
                .run(disposables::add)
    }

    protected fun loadToolbarLogo(config: Config) {
        // Layouts without a toolbarLogo view skip the binding.
        findViewById<ImageView>(R.id.toolbarLogo)?.let {
            app.toolbarUi.bindToolbarLogo(it, config)
        }
    }

    protected open fun onActiveSubscriptionsLoaded(subs: List<UserProvider.Subscription>) {

    }
}
