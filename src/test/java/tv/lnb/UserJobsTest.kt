package tv.lnb

import ag.sportradar.android.spott.App
import ag.sportradar.android.spott.ui.activity.MainActivity
import ag.sportradar.android.spott.ui.user.login.LoginActivity
import ag.sportradar.contentstub.ContentApiStub

import android.view.View

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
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
        listOf("signin.email", "signin.given_name", "signin.family_name").forEach { System.clearProperty(it) }
    }

    @Test
    fun logInFromTheProfileTabEndsOnHomeLoggedIn() {
        System.setProperty("signin.email", "ada@example.com")
        System.setProperty("signin.given_name", "Ada")
        System.setProperty("signin.family_name", "Lovelace")
        val host = home()
        tap(host, "Profile")
        // The app's default showUserProfileAfterLogin also opens the profile over home.
        host.runUntil("the signed-in profile") { listOf("Ada Lovelace", "ada@example.com").all { it in host.screenTexts() } }
        assertTrue(host.activities.none { it is LoginActivity })
        val app = RuntimeEnvironment.getApplication() as App
        assertEquals(true, app.userProvider!!.isLoggedIn().blockingGet())
    }

    private fun home(): AppHost {
        val host = AppHost().launch()
        host.runUntilOn<MainActivity>()
        host.runUntil("the home page's modules") { "Live and upcoming" in host.screenTexts() }
        return host
    }

    /** Taps the navigation item [text] when logged out: the login screen opens. */
    private var loginOpened = false

    private fun tap(host: AppHost, text: String) {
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
        while (!view.hasOnClickListeners()) view = view.parent as View
        view.performClick()
        host.runUntil("the login screen") { loginOpened }
    }

    companion object {
        private val data = AppHost.contentData
        private var stub: ContentApiStub? = null

        @BeforeClass
        @JvmStatic
        fun startTheContentStandIn() {
            stub = ContentApiStub.start(data).also { System.setProperty("app.baseUrl", it.baseUrl) }
        }
    }
}
