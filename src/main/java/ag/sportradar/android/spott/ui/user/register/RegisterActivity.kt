/*
 * Shows the registration form and submits it. onCreate asks the app's register UI delegate for a
 * view. onPostCreate then wires the RecyclerView to a SignUpAdapter and a span-aware grid, hides
 * the error and progress, hooks up the buttons and loads the field definitions from the user
 * provider. The adapter reports required fields and edits back through the listener methods, which
 * fill registerFields. That list is what register() sends to signUp. Success finishes with
 * UserEventRegisteredResultCode and the login link with UserStartLoginResultCode, and both copy
 * the launching intent's extras into the result.
 */
package ag.sportradar.android.spott.ui.user.register

import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.UserEventRegisteredResultCode
import ag.sportradar.android.spott.UserRequestCode
import ag.sportradar.android.spott.UserStartLoginResultCode
import ag.sportradar.android.spott.analytics.FirebaseAnalytics
import ag.sportradar.android.spott.api.model.Config
import ag.sportradar.android.spott.api.model.TranslationsData
import ag.sportradar.android.spott.io.UserProvider
import ag.sportradar.android.spott.ui.base.BaseActivity
import ag.sportradar.android.spott.ui.user.register.field.SignUpAdapter
import ag.sportradar.android.spott.ui.user.register.field.SignUpFieldValueChangedListener

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View

import androidx.core.os.bundleOf
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Activity that shows Registration page. The fields of the page are provided by the user provider
 */
class RegisterActivity : BaseActivity(), SignUpFieldValueChangedListener {
    companion object {
        /**
         * Starts [RegisterActivity]
         */
        fun start(
            host: Activity,
            startProductsAfterSuccess: Boolean? = false,
            extras: Bundle = bundleOf()
        ) {
            // A null flag leaves the extras untouched, while true or false is stored under the
            // key. A caller-supplied bundle is written into directly.
            startProductsAfterSuccess?.let {
                extras.putBoolean(
                    "startProductsAfterSuccess",
                    it
                )
            }
            val intent = Intent(host, RegisterActivity::class.java)
            intent.putExtras(extras)

            // Starting for a result lets the host tell a completed registration from a request to
            // log in by the result code.
            host.startActivityForResult(intent, UserRequestCode)
        }
    }

    /**
     * item is mutable so onFieldValueChanged can swap in the latest value. Fields added from an
     * edit get isTerm false.
     */
    data class RegisterField(var item: UserProvider.RegisterField, val isTerm: Boolean)

    private var registerDisposable: Disposable? = null

    private lateinit var registerView: RegisterUiDelegate.RegisterView

    private val adapter = SignUpAdapter(this)
    /**
     * Grid with one column until the field definitions arrive and setupRegisterFields sets the
     * provider's spanCount.
     */
    private val layoutManager = GridLayoutManager(this, 1).apply {
        spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val itemSpanSize = adapter.getSpanSize(position)
                // A span of zero or less means full width. For example, with spanCount 2, an
                // adapter span of 0 returns 2 and the field fills the row, while a span of 1 puts
                // it in half a row.
                return if (itemSpanSize <= 0) spanCount else itemSpanSize
            }
        }
    }

    private val registerFields = mutableListOf<RegisterField>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // registerView is lateinit, and onPostCreate and every callback below depend on this
        // assignment.
        registerView = app.registerUiDelegate.create(this)
        setContentView(registerView.view())

        createToolbar()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        registerView.fieldsContainer().let {
            it .layoutManager = layoutManager
            it.adapter = adapter
        }

        registerView.errorText().let {
            it.visibility = registerView.errorTextHiddenVisibility()
        }
        // The delegate may return no progress bar, so each use of it is null-safe.
        registerView.loadingProgress()?.hide()
        registerView.registerButton().setOnClickListener { register() }
        registerView.loginButton()?.setOnClickListener { login() }
        setupRegisterFields()
        // An empty bundle is passed when the activity was started without extras.
        registerView.bindExtras(intent.extras ?: bundleOf())
    }

    override fun onDestroy() {
        registerDisposable?.dispose()
        super.onDestroy()
    }

    // handle back navigation
    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        android.R.id.home -> {
            finish()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    override fun onTranslationsLoaded(data: TranslationsData) {
        registerView.onTranslationsLoaded(data)
    }

    override fun onFieldValueChanged(providerRegisterField: UserProvider.RegisterField) {
        var set = false
        for (registerField in registerFields) {
            // Matching is by id, and every entry with that id is replaced. For example, with
            // [email, password] listed, an edit to email replaces that entry, while an edit to an
            // id not yet listed is appended.
            if (registerField.item.id == providerRegisterField.id) {
                registerField.item = providerRegisterField
                set = true
            }
        }
        if (!set) {
            registerFields.add(RegisterField(providerRegisterField, false))
        }
    }

    override fun registerRequiredFields(registerField: RegisterField) {
        registerFields.add(registerField)
    }

    private fun login() {
        val extras = intent.extras ?: bundleOf()
        val intent = Intent()
        intent.putExtras(extras)
        setResult(UserStartLoginResultCode, intent)
        finish()
    }

    // Attempt to register a new user
    private fun register() {
        // Without a user provider, tapping register does nothing, and no progress is shown.
        val userProvider = app.userProvider ?: return

        val fields = mutableListOf<UserProvider.RegisterField>()
        for (field in registerFields) {
            fields.add(field.item)
        }

        // Disposing any earlier sign-up means only the latest request can reach the callback
        // below.
        registerDisposable?.dispose()
        registerView.loadingProgress()?.show()

        registerDisposable = userProvider.signUp(fields)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe { _, error ->
                loading(false)
                registerView.loadingProgress()?.hide()
                if (error == null) {
                    registerView.errorText().visibility = registerView.errorTextHiddenVisibility()
                    onRegisterSuccess()
                } else {
                    registerView.errorText().visibility = View.VISIBLE
                    registerView.errorText().text = error.message
                }
            }
    }

    private fun setupRegisterFields() {
        val userProvider = app.userProvider ?: return

        // Loading the sign-up fields
        val disposable = userProvider.getRegisterFields()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe { result, error ->
                loading(false)

                if (error == null) {
                    registerView.errorText().visibility = registerView.errorTextHiddenVisibility()
                    // The provider's spanCount controls the grid, and the span lookup above uses
                    // it for full-width fields.
                    layoutManager.spanCount = result.spanCount
                    adapter.items = result.items
                } else {
                    registerView.errorText().visibility = View.VISIBLE
                    registerView.errorText().text = error.message
                }
            }

        // This request is held in the inherited disposables rather than registerDisposable, so
        // starting a sign-up never disposes it.
        disposables.add(disposable)
    }

    // Send analytics and return to calling activity
    private fun onRegisterSuccess() {
        // Analytics and the app's userActions hook run before the result is set and the screen
        // closes.
        FirebaseAnalytics(this).onSignUp()
        app.userActions?.onRegisterSuccess()

        val extras = intent.extras ?: bundleOf()
        val intent = Intent()
        intent.putExtras(extras)
        // The result carries the launch extras, such as startProductsAfterSuccess, back to the
        // caller.
        setResult(UserEventRegisteredResultCode, intent)
        finish()
    }

    private fun createToolbar() {
        // Layouts without a toolbar simply skip the action bar setup.
        val toolbar: Toolbar = findViewById(R.id.toolbar) ?: return
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = ""
    }

    /**
     * Configuration changes need no handling on this screen.
     */
    override fun onConfigLoaded(config: Config) {}
}
