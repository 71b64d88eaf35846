package tv.lnb

import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.api.model.Portal
import ag.sportradar.android.spott.settings.PortalSettings
import ag.sportradar.android.spott.ui.activity.MainActivity
import ag.sportradar.contentstub.ContentApiStub

import android.preference.PreferenceManager
import android.view.View

import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout

import org.junit.After
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment


/**
 * Issue 12's jobs: schedule, event schedule and EPG, each opened from the side navigation of the
 * main screen as a user does, against the content stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class ScheduleJobsTest {

    private var stub: ContentApiStub? = null

    @After
    fun stopStub() {
        stub?.stop()
    }

    @Test
    fun scheduleListsTodaysLiveVideos() {
        val host = openFromSide(portal = Portal(1, "WORLD", true, null), item = "Schedule")
        host.runUntil("the schedule's videos") {
            host.screenTexts().containsAll(listOf("Upcoming", "Past", "Now live", "Hillcrest vs Lakeside", "Riverside vs Hillcrest"))
        }
    }

    /** Starts the app on [portal] and taps the side navigation's [item]. */
    private fun openFromSide(portal: Portal, item: String): AppHost {
        stub = ContentApiStub.start(data, port = port)
        // As if the portal had been picked at an earlier start (the splash keeps it then).
        PortalSettings.setPortal(RuntimeEnvironment.getApplication(), portal)
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("InitializedPortal_2", true).commit()
        val host = AppHost().launch()
        val main = host.runUntilOn<MainActivity>()
        main.findViewById<DrawerLayout>(R.id.drawerLayout).openDrawer(GravityCompat.START, false)
        host.runUntil("the side item $item") { host.findText(item) != null }
        tap(host.findText(item)!!)
        return host
    }

    /** Taps [view] or the nearest parent that listens for taps. */
    private fun tap(view: View) {
        generateSequence(view) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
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
