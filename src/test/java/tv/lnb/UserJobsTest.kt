package tv.lnb

import ag.sportradar.android.spott.App
import ag.sportradar.android.spott.io.UserProvider
import ag.sportradar.android.spott.ui.activity.MainActivity
import ag.sportradar.android.spott.ui.user.login.LoginActivity
import ag.sportradar.android.spott.ui.user.product.ProductsActivity
import ag.sportradar.android.spott.ui.user.profile.ProfileActivity
import ag.sportradar.android.spott.ui.user.register.RegisterActivity
import ag.sportradar.android.spott.ui.user.register.field.SignUpFieldValueChangedListener
import ag.sportradar.android.spott.ui.user.register.field.SignUpViewModel
import ag.sportradar.android.spott.ui.user.register.field.viewholder.SignUpCheckBoxViewHolder
import ag.sportradar.android.spott.ui.user.register.field.viewholder.SignUpEditTextViewHolder
import ag.sportradar.android.spott.ui.user.register.field.viewholder.SignUpRadioViewHolder
import ag.sportradar.contentstub.ContentApiStub

import android.text.InputType
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.RadioGroup

import androidx.core.content.ContextCompat

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.joda.time.DateTime
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf


/**
 * The user's jobs from the start against the content stand-in and the sign-in stand-in, which
 * signs in the account its system properties name.
 */
@RunWith(RobolectricTestRunner::class)
class UserJobsTest {

    @After
    fun signOutOfTheStandIn() {
        // A test that never calls signInAs depends on this: the cancelling test only sees the
        // login screen close without an account because no property from an earlier test is left
        // over.
        listOf("signin.email", "signin.given_name", "signin.family_name").forEach { System.clearProperty(it) }
    }

    @Test
    fun logInFromTheProfileTabEndsOnHomeLoggedIn() {
        // The account is named before the app launches, so it is already set when the login screen
        // opens.
        signInAs("Ada", "Lovelace")
        val host = home()
        tap(host, "Profile")
        // The app's default showUserProfileAfterLogin also opens the profile over home.
        host.runUntil("the signed-in profile") { listOf("Ada Lovelace", "ada@example.com").all { it in host.screenTexts() } }
        assertTrue(host.activities.none { it is LoginActivity })
        // loggedIn() blocks on the provider, and an error counts as false.
        assertEquals(true, loggedIn())
    }

    @Test
    fun cancellingTheSignInJustClosesTheLoginScreen() {
        val host = home()
        tap(host, "Profile")
        // No signin.* property is set here, so the sign-in ends without an account and only the
        // login screen closes.
        host.runUntil("the login screen to close") { host.activities.none { it is LoginActivity } }
        assertTrue(host.top is MainActivity)
        assertEquals(false, loggedIn())
    }

    @Test
    fun profileShowsTheUserEditsTheProfileAndLogsOut() {
        signInAs("Ada", "Lovelace")
        val host = home()
        tap(host, "Profile")
        val profile = host.runUntilOn<ProfileActivity>()
        host.runUntil("the signed-in profile") { "Ada Lovelace" in host.screenTexts() }

        // The profile-edit policy signs the account in again with the names the stand-in now holds.
        signInAs("Augusta Ada", "King")
        val edit = profile.findViewById<View>(R.id.editButton)
        // The click sits inside the condition, so it is performed again on every check until the
        // edited name shows.
        host.runUntil("the edited profile") { edit.performClick(); "Augusta Ada King" in host.screenTexts() }
        assertTrue("ada@example.com" in host.screenTexts())

        profile.findViewById<View>(R.id.logoutButton).performClick()
        host.runUntil("the profile to close") { host.activities.none { it is ProfileActivity } }
        // The profile's result code after logout is what this checks: 40002.
        assertEquals(40002, shadowOf(profile).resultCode)
        // LNB shows no login after logging out.
        assertTrue(host.top is MainActivity)
        assertEquals(false, loggedIn())
    }

    @Test
    fun productsOfferTheConfigsGroupsButBillingRefusesAndTheProviderValidatesNothing() {
        signInAs("Ada", "Lovelace")
        val host = home()
        tap(host, "Profile")
        host.runUntilOn<ProfileActivity>()
        // The products screen is started from whatever activity is on top, here the profile.
        ProductsActivity.start(host.top)
        val products = host.runUntilOn<ProductsActivity>()
        // The US portal's groups; with no Play Store the billing client answers unavailable.
        host.runUntil("the groups and billing's answer") {
            // All three texts must be on screen together; the last one is billing's answer when it
            // cannot connect.
            host.screenTexts().containsAll(listOf("Passes", "Single games", "Google Play connection failed"))
        }

        // Billing lists no product here, so the test makes the tap the list reports. Logged in, it
        // starts the purchase flow, which billing refuses; restore finds nothing.
        products.onProductClicked(seasonPass())
        products.findViewById<View>(R.id.restoreButton).performClick()
        // Ten steps about 50 ms apart let the purchase attempt and the restore run their course.
        // The products screen must still be on top afterwards, so neither of them closed it.
        repeat(10) { host.step(); Thread.sleep(50) }
        assertTrue(host.top === products)

        // A purchase handed to the billing listener is validated by the provider, whose answer (an
        // error for Azure) is shown instead of the purchase's success (40004).
        val ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build()
        // PURCHASE carries the season_pass product, and its signature is passed as an empty
        // string.
        products.onPurchasesUpdated(ok, mutableListOf(Purchase(PURCHASE, "")))
        host.runUntil("the provider's answer") { "Not yet implemented" in host.screenTexts() }
        // The provider's error leaves the products screen open rather than finishing it.
        assertFalse(products.isFinishing)
    }

    @Test
    fun aProductTappedLoggedOutEndsWithItsSkuOnRegisterWhichShowsTheProvidersAnswer() {
        val host = home()
        ProductsActivity.start(host.top)
        val products = host.runUntilOn<ProductsActivity>()
        host.runUntil("billing's answer") { "Google Play connection failed" in host.screenTexts() }
        // The tap the products list reports (billing lists none here).
        products.onProductClicked(seasonPass())

        val register = host.runUntilOn<RegisterActivity>()
        // When a product is tapped while logged out, the products screen is left with result code
        // 50003.
        assertEquals(50003, shadowOf(products).resultCode)
        // The SKU handed to registration is the productId of seasonPass().
        assertEquals("season_pass", register.intent.getStringExtra("sku"))
        // Azure gives no sign-up fields and refuses a sign-up: its error text is shown.
        host.runUntil("the provider's fields answer") { "Not yet implemented" in host.screenTexts() }
        // The sign-up is tried even though the provider gave no fields; its answer is the same
        // error text.
        register.findViewById<View>(R.id.registerButton).performClick()
        host.runUntil("the provider's sign-up answer") { "Not yet implemented" in host.screenTexts() }
        assertTrue(host.top === register)
    }

    @Test
    fun productsOutliveTheProvidersFailuresKeepingTheKnownSubscriptionsAndSwitchingGroups() {
        val host = home()
        val app = RuntimeEnvironment.getApplication() as App
        // A subscription valid for one more month is placed in the app before the products screen
        // opens. The test then checks that it survives the provider's failures.
        val known = listOf(UserProvider.Subscription("Season pass", DateTime.now().plusMonths(1)))
        app.activeSubscriptions.value = known
        val fetched = mutableListOf<List<UserProvider.Subscription>>()
        // skip(1) drops the first value this subscriber receives, so fetched collects only later
        // emissions; the last of them must equal known.
        app.activeSubscriptions.observable.skip(1).subscribe { fetched += it }
        ProductsActivity.start(host.top)
        host.runUntilOn<ProductsActivity>()
        // Azure fails the active subscriptions on resume and the SKUs: the subscriptions known stay.
        host.runUntil("the subscriptions' answer") { fetched.isNotEmpty() }
        assertEquals(known, fetched.last())
        // This gives pending work about half a second before the groups are tapped.
        repeat(10) { host.step(); Thread.sleep(50) }

        // With no SKUs, each tapped group is still selected.
        val selected = ContextCompat.getColor(app, R.color.products_group_text_selected)
        for (group in listOf("Single games", "Passes")) {
            var view: View = host.findText(group)!!
            // The label itself may have no click listener, so the loop climbs to the nearest
            // ancestor that has one.
            while (!view.hasOnClickListeners()) view = view.parent as View
            view.performClick()
            host.runUntil("$group selected") { host.findText(group)?.currentTextColor == selected }
        }
    }

    @Test
    fun signUpFieldsMaskPasswordsOfferTheirKeyboardsAndKeepEachFieldsInputWhenRecycled() {
        val register = Robolectric.buildActivity(RegisterActivity::class.java).setup().get()
        val values = mutableMapOf<String, String>()
        // The listener records each field's latest value by id, so the map shows what the holders
        // reported.
        val listener = object : SignUpFieldValueChangedListener {
            override fun onFieldValueChanged(providerRegisterField: UserProvider.RegisterField) {
                values[providerRegisterField.id] = providerRegisterField.value
            }
            override fun registerRequiredFields(registerField: RegisterActivity.RegisterField) {}
        }
        val parent = FrameLayout(register)

        val text = SignUpEditTextViewHolder(parent, listener)
        val field = text.itemView.findViewById<EditText>(R.id.itemEditText)
        val password = SignUpViewModel.EditText("password", "Password", true, SignUpViewModel.EditText.InputType.Password)
        text.bind(password)
        // Typing while the password field is bound reports "secret" for "password".
        field.setText("secret")
        assertTrue(field.transformationMethod is PasswordTransformationMethod)
        text.bind(SignUpViewModel.EditText("email", "Email", true, SignUpViewModel.EditText.InputType.Email))
        assertEquals(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, field.inputType)
        // Binding the email field reports its own empty value and leaves the password's value in
        // the map.
        assertEquals(mapOf("password" to "secret", "email" to ""), values)
        text.bind(password)
        // After rebinding the password, the same EditText shows "secret" again, so each field's
        // input is kept across recycling.
        assertEquals("secret", field.text.toString())

        val box = SignUpCheckBoxViewHolder(parent, listener)
        val checkBox = box.itemView.findViewById<CheckBox>(R.id.itemCheckBox)
        val terms = SignUpViewModel.Checkbox("terms", true, "Terms")
        box.bind(terms)
        // The click checks the box while "terms" is bound. Binding "news" must then show it
        // unchecked, and binding "terms" again must show it checked.
        checkBox.performClick()
        box.bind(SignUpViewModel.Checkbox("news", false, "News"))
        assertFalse(checkBox.isChecked)
        box.bind(terms)
        assertTrue(checkBox.isChecked)

        val radio = SignUpRadioViewHolder(parent, listener)
        val gender = SignUpViewModel.Radio("gender", false, "Gender", mapOf("f" to "Female", "m" to "Male"))
        radio.bind(gender)
        // The same radio field is bound twice. Two buttons must remain, not four, so a second bind
        // does not append the options again.
        radio.bind(gender)
        assertEquals(2, radio.itemView.findViewById<RadioGroup>(R.id.radioGroup).childCount)
    }

    /** The account the sign-in stand-in signs in next. */
    private fun signInAs(givenName: String, familyName: String) {
        // The email stays the same for every account; only the given and family names change
        // between calls.
        System.setProperty("signin.email", "ada@example.com")
        System.setProperty("signin.given_name", givenName)
        System.setProperty("signin.family_name", familyName)
    }

    /**
     * userProvider!! throws if the app has no provider. onErrorReturnItem turns a failed check
     * into false.
     */
    private fun loggedIn(): Boolean =
        (RuntimeEnvironment.getApplication() as App).userProvider!!.isLoggedIn().onErrorReturnItem(false).blockingGet()

    private fun home(): AppHost {
        val host = AppHost().launch()
        host.runUntilOn<MainActivity>()
        host.runUntil("the home page's modules") { "Live and upcoming" in host.screenTexts() }
        return host
    }

    /** Taps the navigation item [text] when logged out: the login screen opens. */
    private var loginOpened = false

    private fun tap(host: AppHost, text: String) {
        // The callback sets loginOpened when any LoginActivity is created. It is registered on
        // each call and is never removed.
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(object : android.app.Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(a: android.app.Activity, b: android.os.Bundle?) { if (a is LoginActivity) loginOpened = true }
            override fun onActivityStarted(a: android.app.Activity) {}
            override fun onActivityResumed(a: android.app.Activity) {}
            override fun onActivityPaused(a: android.app.Activity) {}
            override fun onActivityStopped(a: android.app.Activity) {}
            override fun onActivitySaveInstanceState(a: android.app.Activity, b: android.os.Bundle) {}
            override fun onActivityDestroyed(a: android.app.Activity) {}
        })
        var view: View = host.findText(text)!!
        // The climb goes from the text view up to the first ancestor that has a click listener,
        // which is the navigation item itself.
        while (!view.hasOnClickListeners()) view = view.parent as View
        view.performClick()
        // loginOpened is an instance field and starts false in each test. The flag is never reset,
        // so it only shows that a login screen was created at some point since the first tap.
        host.runUntil("the login screen") { loginOpened }
    }

    companion object {
        private val data = AppHost.contentData
        private var stub: ContentApiStub? = null

        /**
         * This is a purchase of season_pass, the same product as seasonPass().
         */
        private const val PURCHASE =
            """{"orderId":"GPA.0","packageName":"tv.lnb.ott","productId":"season_pass","purchaseTime":0,"purchaseState":0,"purchaseToken":"token","acknowledged":false}"""

        /** A subscription as the Play billing client describes one; none is served here. */
        private fun seasonPass() = SkuDetails(
            """{"productId":"season_pass","type":"subs","price":"9.99","price_amount_micros":9990000,"price_currency_code":"USD","title":"Season pass","description":""}"""
        )

        @BeforeClass
        @JvmStatic
        fun startTheContentStandIn() {
            stub = ContentApiStub.start(data).also { System.setProperty("app.baseUrl", it.baseUrl) }
        }
    }
}
