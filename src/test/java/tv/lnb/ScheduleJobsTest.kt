package tv.lnb

import ag.sportradar.android.spott.App
import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.api.model.Portal
import ag.sportradar.android.spott.settings.PortalSettings
import ag.sportradar.android.spott.ui.activity.MainActivity
import ag.sportradar.android.spott.ui.player.PlayerActivity
import ag.sportradar.contentstub.ContentApiStub

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.preference.PreferenceManager
import android.view.View
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView

import java.util.Locale
import java.util.TimeZone

import org.joda.time.DateTime
import org.joda.time.DateTimeUtils
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowWindowManagerImpl


/**
 * The schedule jobs: schedule, event schedule and EPG, each opened from the side navigation of the
 * main screen as a user does, against the content stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class ScheduleJobsTest {

    private var stub: ContentApiStub? = null
    private val zone = TimeZone.getDefault()
    private val jodaZone = DateTimeZone.getDefault()

    @After
    fun stopStub() {
        stub?.stop()
        DateTimeUtils.setCurrentMillisSystem()
        TimeZone.setDefault(zone)
        DateTimeZone.setDefault(jodaZone)
    }

    @Test
    fun scheduleListsTodaysLiveVideos() {
        val host = openFromSide(portal = Portal(1, "WORLD", true, null), item = "Schedule")
        host.runUntil("the schedule's videos") {
            host.screenTexts().containsAll(listOf("Upcoming", "Past", "Now live", "Hillcrest vs Lakeside", "Riverside vs Hillcrest"))
        }
    }

    /** A tall screen, so that every row of the lists is laid out and seen. */
    @Test
    @Config(qualifiers = "h2400dp")
    fun scheduleFiltersByDateAndPastEventsAndATapOpensTheVideo() {
        val host = openFromSide(portal = Portal(1, "WORLD", true, null), item = "Schedule")
        val main = host.top
        host.runUntil("an upcoming video") { host.findText("Northgate vs Riverside") != null }

        // Times in the content data are minutes from the stand-in's start.
        pickDate(host, main.findViewById(R.id.dateContainer), DateTime.now().plusMinutes(1500).toLocalDate())
        host.runUntil("the picked day's upcoming video") {
            host.findText("Hillcrest vs Northgate") != null && host.findText("Northgate vs Riverside") == null
        }
        pickDate(host, main.findViewById(R.id.dateContainer), LocalDate.now().plusDays(3))
        host.runUntil("the empty row") { host.findText("No events") != null }

        main.findViewById<View>(R.id.switcher).performClick()
        host.runUntil("the past videos") { host.findText("Season documentary") != null }
        val past = host.screenTexts()
        assertTrue("newest first: $past", listOf("Coach interview", "Volleyball highlights", "Northgate vs Hillcrest", "Season documentary")
            .map { past.indexOf(it) }.zipWithNext().all { (a, b) -> a in 0 until b })

        pickDate(host, main.findViewById(R.id.dateContainer), DateTime.now().minusMinutes(1320).toLocalDate())
        host.runUntil("the picked day's past video") {
            host.findText("Volleyball highlights") != null && host.findText("Season documentary") == null
        }
        tap(host.findText("Volleyball highlights")!!)
        host.runUntilOn<PlayerActivity>()
    }

    @Test
    @Config(qualifiers = "h2400dp")
    fun eventScheduleListsSectionsFiltersBySportAndOpensEvents() {
        // The device keeps the schedule's Eastern time, so its today is the sections' today at any
        // hour of a run.
        TimeZone.setDefault(TimeZone.getTimeZone("EST5EDT"))
        DateTimeZone.setDefault(DateTimeZone.forID("EST5EDT"))
        val host = openFromSide(portal = Portal(1, "WORLD", true, null), item = "Events")
        val main = host.top
        val eastern = DateTimeZone.forID("EST5EDT")
        // The event that starts in 25 hours is never today, so it is listed under its date.
        val laterDay = DateTime.now().plusMinutes(1500).withZone(eastern).withTimeAtStartOfDay().toString("EEEE - d MMMMM", Locale.getDefault())
        host.runUntil("the event sections") {
            host.screenTexts().containsAll(listOf("SELECT SPORT", "LIVE NOW", "TODAY", laterDay, "Basketball | match", "Volleyball | match"))
        }

        tap(host.findText("SELECT SPORT")!!)
        host.runUntil("the sport list") { popupText(host, "Volleyball") != null }
        tap(popupText(host, "Volleyball")!!)
        host.runUntil("only volleyball events") {
            host.findText("Volleyball") != null && host.findText("Volleyball | match") != null && host.findText("Basketball | match") == null
        }

        // An event with one video opens it.
        tap(host.findText("Volleyball | match")!!)
        host.runUntilOn<PlayerActivity>().finish()
        host.runUntilOn<MainActivity>()

        // Yesterday's volleyball event has the game and its highlights: a dialog lists both.
        pickDate(host, main.findViewById(R.id.dateContainer), DateTime.now().minusMinutes(1440).withZone(eastern).toLocalDate())
        host.runUntil("the picked day's event") { host.findText("LIVE NOW") == null && host.findText("Volleyball | match") != null }
        tap(host.findText("Volleyball | match")!!)
        host.runUntil("the event's dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        host.runUntil("the event's videos") {
            host.texts(dialog.window!!.decorView).containsAll(listOf("Volleyball | match", "Volleyball | highlights"))
        }
        tap(host.findText("Volleyball | highlights", dialog.window!!.decorView)!!)
        host.runUntilOn<PlayerActivity>()
    }

    @Test
    fun epgShowsTheDaysProgrammesByDayAndScaleMoreInfoAndOpensTheChannelFollowingWhatIsOnNow() {
        val host = openFromSide(portal = Portal(1, "WORLD", true, null), item = "TV guide")
        val main = host.top
        host.runUntil("the channels' programmes") {
            host.screenTexts().containsAll(listOf("Coach interview", "Season documentary", "Riverside vs Northgate"))
        }
        val date = main.findViewById<TextView>(R.id.date)
        assertTrue(date.text.startsWith(LocalDate.now().toString("EEEE").uppercase(Locale.ROOT)))

        val nowLine = main.findViewById<View>(R.id.currentTimeIndicator)
        assertEquals(View.VISIBLE, nowLine.visibility)

        tap(host.findText("Next")!!)
        assertTrue(date.text.startsWith(LocalDate.now().plusDays(1).toString("EEEE").uppercase(Locale.ROOT)))
        assertEquals(View.GONE, nowLine.visibility)
        host.runUntil("the next day's programmes") { host.findText("Coach interview") != null }
        tap(host.findText("Previous")!!)
        assertTrue(date.text.startsWith(LocalDate.now().toString("EEEE").uppercase(Locale.ROOT)))
        assertEquals(View.VISIBLE, nowLine.visibility)
        host.runUntil("the day's programmes") { host.findText("Season documentary") != null }

        // The zoom button (first in the channel column) switches the time scale from hours to quarters.
        fun quarterLabel() = host.findText("12:15 AM", main.findViewById<LinearLayout>(R.id.channelItems).getChildAt(0))
        assertTrue(quarterLabel() == null)
        tap(main.findViewById<LinearLayout>(R.id.channelIcons).getChildAt(0))
        host.runUntil("the quarter-hour scale") { quarterLabel() != null && host.findText("Season documentary") != null }

        val programme = generateSequence(host.findText("Season documentary") as View) { it.parent as? View }
            .first { it.findViewById<View>(R.id.more) != null }
        tap(programme.findViewById(R.id.more))
        host.runUntil("more info") { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertTrue(host.texts(ShadowDialog.getLatestDialog().window!!.decorView)
            .containsAll(listOf("Season documentary", "A season with the Metro League.")))
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnClose))

        // The first channel opens in the player, which shows what is on now and, once that has
        // ended, switches to the next programme at its next look at the channel (once a minute).
        tap(main.findViewById<LinearLayout>(R.id.channelIcons).getChildAt(1))
        val player = host.runUntilOn<PlayerActivity>()
        assertEquals(true, player.intent.getBooleanExtra("fromEpg", false))
        val channel = (player.application as App).api.getChannel(1).blockingGet()
        fun infoBoxTitle() = player.findViewById<RecyclerView>(R.id.recyclerView).findViewHolderForAdapterPosition(0)
            ?.itemView?.findViewById<TextView>(R.id.title)?.text?.toString()
        host.runUntil("the programme on now") { infoBoxTitle() == channel.currentlyPlaying!!.content.title() }
        // Rather than wait for it to end, the app's clock is moved past its end.
        DateTimeUtils.setCurrentMillisOffset(channel.currentlyPlaying!!.endUnix * 1000 - System.currentTimeMillis() + 5_000)
        host.runUntil("the next programme", timeoutMs = 90_000) { infoBoxTitle() == channel.nextPlaying!!.content.title() }
    }

    /** Opens the date picker from [dateRow] and sets [date] as a user does. */
    private fun pickDate(host: AppHost, dateRow: View, date: LocalDate) {
        tap(dateRow)
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        picker.updateDate(date.year, date.monthOfYear - 1, date.dayOfMonth)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        host.runUntil("the picker closed") { !picker.isShowing }
    }

    /** The text view showing [text] in a pop-up window of [main] (e.g. a drop-down list). */
    private fun popupText(host: AppHost, text: String): TextView? =
        Shadow.extract<ShadowWindowManagerImpl>(host.top.windowManager).views
            .filter { it != host.top.window.decorView }
            .firstNotNullOfOrNull { host.findText(text, it) }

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

    /** Taps [view] or the nearest parent that listens for taps, or the list item it is in. */
    private fun tap(view: View) {
        val chain = generateSequence(view) { it.parent as? View }
        val item = chain.firstOrNull { it.parent is AdapterView<*> }
        if (item != null) {
            val list = item.parent as AdapterView<*>
            val position = list.getPositionForView(item)
            list.performItemClick(item, position, list.getItemIdAtPosition(position))
        } else {
            chain.first { it.hasOnClickListeners() }.performClick()
        }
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
