/*
 * Profile screen activity that builds its view through the app's profile UI delegate, wires the
 * view's buttons and fills the view from the user provider. User data loads once after creation,
 * purchase history reloads on every resume, and config decides whether the products button shows.
 * A sign-out ends the screen with the logged-out result code so the caller can react. This applies
 * whether the sign-out happens here or is reported back by a screen launched with the user request
 * code.
 */
package ag.sportradar.android.spott.ui.user.profile

import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.UserEventLoggedOutResultCode
import ag.sportradar.android.spott.UserRequestCode
import ag.sportradar.android.spott.api.model.Config
import ag.sportradar.android.spott.api.model.TranslationsData
import ag.sportradar.android.spott.io.UserProvider
import ag.sportradar.android.spott.ui.base.BaseActivity
import ag.sportradar.android.spott.ui.user.password.ResetPasswordActivity
import ag.sportradar.android.spott.ui.user.product.ProductsActivity
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ProfileActivity : BaseActivity() {
    companion object {
        /**
         * The screen is started for a result under UserRequestCode, so the host can see the
         * logged-out result set in onSignOutSuccess.
         */
        fun start(host: Activity) {
            host.startActivityForResult(Intent(host, ProfileActivity::class.java), UserRequestCode)
        }
    }

    private lateinit var view: ProfileView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        view = app.profileUiDelegate.create(this)
        setContentView(view)
        createToolbar()
        // The products button starts hidden and is only shown once onConfigLoaded finds a product
        // with a Google id.
        view.productsButton()?.visibility = View.GONE
        view.productsButton()?.setOnClickListener { ProductsActivity.start(this) }
        view.logoutButton()?.setOnClickListener { logout() }
        view.resetPasswordButton()?.setOnClickListener { ResetPasswordActivity.start(this) }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Loading here runs after onCreate has set up the view that the callbacks write into.
        loadData()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when {
            // A logout reported by a child screen is passed up the same way as a local one.
            requestCode == UserRequestCode && resultCode == UserEventLoggedOutResultCode -> onSignOutSuccess()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onResume() {
        super.onResume()

        // With no user provider, nothing is requested; a null result or an error shows as an empty
        // history.
        app.userProvider?.getPurchaseHistory()
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe { data, _ -> view.onPurchaseHistoryLoaded(data ?: emptyList()) }
            ?.let { disposables.add(it) }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }


    override fun onTranslationsLoaded(data: TranslationsData) {
    }

    override fun onConfigLoaded(config: Config) {
        view.productsButton()?.visibility =
                if (config.data.products?.any { !it.id.google.isNullOrBlank() } == true) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
    }

    override fun onActiveSubscriptionsLoaded(subs: List<UserProvider.Subscription>) {
        super.onActiveSubscriptionsLoaded(subs)
        view.onActiveSubscriptionsLoaded(subs)
    }

    private fun createToolbar() {
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = ""
    }

    private fun logout() {
        // Without a user provider, the tap does nothing and no spinner appears.
        val provider = app.userProvider ?: return
        loading(true)
        // On error the spinner is cleared and the screen stays open, showing the error.
        val disposable = provider.signOut()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe { data, err ->
                    loading(false)
                    when (err) {
                        null -> onSignOutSuccess()
                        else -> {
                            err.printStackTrace()
                            displayError(err)
                        }
                    }
                }
        disposables.add(disposable)
    }

    fun loadData() {
        val provider = app.userProvider ?: return
        val disposable = provider.getUserData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { data, err ->
                    loading(false)
                    // A null result, including any error, leaves the view unchanged after the
                    // spinner is cleared.
                    when (data) {
                        null -> Unit
                        else -> {
                            view.email()?.text = data.email
                            view.onUserDataLoaded(data)
                        }
                    }
                }
        disposables.add(disposable)
    }

    /**
     * The result code tells whoever started this screen that the user is now logged out.
     */
    private fun onSignOutSuccess() {
        setResult(UserEventLoggedOutResultCode)
        finish()
    }
}
