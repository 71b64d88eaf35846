package tv.lnb

import ag.sportradar.android.spott.App
import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.ui.activity.MainActivity
import ag.sportradar.android.spott.ui.user.product.ProductsActivity
import ag.sportradar.contentstub.ContentApiStub

import android.content.DialogInterface
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

import java.io.File
import java.nio.file.Files

/**
 * The start: LNBApp from the manifest, the splash, then the main screen, against the content
 * stand-in, which each test starts on the port the app was pointed at (after the app exists, so a
 * test can let the server not answer first).
 */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    private var stub: ContentApiStub? = null

    @After
    fun stopStub() {
        stub?.stop()
        System.clearProperty("signin.email")
    }

    @Test
    fun splashGoesOnToTheHomePageWithTheChosenPortalsNavigation() {
        stub = ContentApiStub.start(data, port = port)
        val host = AppHost().launch()
        val main = host.runUntilOn<MainActivity>()
        host.runUntil("the home page's modules") { "Live and upcoming" in host.screenTexts() }

        // The device's country (US) chooses portal US, with its own bottom and side items.
        assertEquals(listOf("My school", "Events", "Search", "Profile"), host.texts(main.findViewById(R.id.bottomNavigationView)))
        main.findViewById<DrawerLayout>(R.id.drawerLayout).openDrawer(GravityCompat.START, false)
        val side = main.findViewById<View>(R.id.sideNavigationView)
        host.runUntil("the side navigation") { "TV guide" in host.texts(side) }
        assertTrue(host.texts(side).containsAll(listOf("My school", "Events", "Categories", "Settings", "About")))
        assertFalse("Home" in host.texts(side))
    }

    @Test
    fun splashShowsItsErrorUntilTheServerAnswersThenTryAgainGoesOn() {
        val host = AppHost().launch()
        host.runUntil("the splash's error") { host.findText("Try again") != null }

        stub = ContentApiStub.start(data, port = port)
        host.runUntil("the main screen", 30_000) {
            host.findText("Try again")?.performClick()
            host.activities.lastOrNull() is MainActivity
        }
    }

    /**
     * With premium required, the splash stays below the login and then the products screen; its
     * timer, started again when it comes back, opens no second products screen.
     */
    @Test
    fun whenPremiumIsRequiredTheSplashOpensLoginThenOneProductsScreen() {
        stub = ContentApiStub.start(data, port = port)
        System.setProperty("signin.email", "ada@example.com")
        (RuntimeEnvironment.getApplication() as App).premiumRequired = true
        val host = AppHost().launch()
        host.runUntilOn<ProductsActivity>()
        // Past the splash's two seconds.
        repeat(30) { Thread.sleep(100); host.step() }
        assertEquals(1, host.activities.count { it is ProductsActivity })
    }

    @Test
    fun anIgnorableUpdateCanBeClosedAndGoesOn() {
        val host = closeUpdateDialog(ignorable = true)
        host.runUntilOn<MainActivity>()
    }

    @Test
    fun aRequiredUpdateClosesTheApp() {
        val host = closeUpdateDialog(ignorable = false)
        host.runUntil("the app to close") { host.activities.isEmpty() }
    }

    /** Announces build 12 (the app is 11) and taps the update dialog's close button. */
    private fun closeUpdateDialog(ignorable: Boolean): AppHost {
        val newer = Files.createTempDirectory("content").toFile()
        data.copyRecursively(newer)
        File(newer, "config.json").run {
            writeText(readText().replace("\"build\": 11", "\"build\": 12").replace("\"ignorable\": true", "\"ignorable\": $ignorable"))
        }
        stub = ContentApiStub.start(newer, port = port)
        val host = AppHost().launch()
        host.runUntil("the update dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Update available", dialog.findViewById<android.widget.TextView>(R.id.alertTitle)?.text)
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        return host
    }

    companion object {
        private val data = AppHost.contentData
        private var port = 0

        @BeforeClass
        @JvmStatic
        fun pointTheAppAtAFreePort() {
            port = AppHost.pointAppAtFreePort()
        }
    }
}
