package tv.lnb

import ag.sportradar.android.spott.ui.activity.MainActivity
import ag.sportradar.android.spott.ui.notifications.NotificationsActivity
import ag.sportradar.android.spott.ui.notifications.NotificationsOnboarding
import ag.sportradar.contentstub.ContentApiStub




import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog


/**
 * The jobs of issue 15 from the start (LNBApp, splash, main) against the content stand-in and the
 * push and cast stand-ins.
 */
@RunWith(RobolectricTestRunner::class)
class NotificationsCastJobsTest {

    private lateinit var stub: ContentApiStub

    @After
    fun stopStub() {
        stub.stop()
    }

    @Test
    fun onboardingSheetOpensTheChannelsAndThenNoLongerShows() {
        stub = ContentApiStub.start(data, port = port)
        val host = AppHost().launch()
        host.runUntilOn<MainActivity>()
        host.runUntil("the onboarding sheet") { (ShadowDialog.getLatestDialog() as? NotificationsOnboarding)?.isShowing == true }
        val sheet = ShadowDialog.getLatestDialog() as NotificationsOnboarding
        assertEquals("Never miss a game", host.texts(sheet.window!!.decorView).first())
        host.findText("Turn on notifications", sheet.window!!.decorView)!!.performClick()
        host.runUntilOn<NotificationsActivity>()
        assertFalse(sheet.isShowing)

        ShadowDialog.reset()
        val again = AppHost().launch()
        again.runUntilOn<MainActivity>()
        again.runUntil("the home page's modules") { "Live and upcoming" in again.screenTexts() }
        assertTrue(ShadowDialog.getLatestDialog() !is NotificationsOnboarding)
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
