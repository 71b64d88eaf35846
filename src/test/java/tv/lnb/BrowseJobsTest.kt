package tv.lnb

import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.ui.activity.MainActivity
import ag.sportradar.contentstub.ContentApiStub

import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.SearchView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView

import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner


/**
 * Issue 11's jobs from the start (splash, then the main screen of portal US) against the content
 * stand-in: side and bottom navigation, the modules page, categories, search and settings, each
 * through taps on the real screens.
 */
@RunWith(RobolectricTestRunner::class)
class BrowseJobsTest {

    private lateinit var stub: ContentApiStub
    private lateinit var host: AppHost
    private lateinit var main: MainActivity

    @Before
    fun startOnHome() {
        stub = ContentApiStub.start(data, port = port)
        host = AppHost().launch()
        main = host.runUntilOn()
        host.runUntil("the home page's modules") { "Live and upcoming" in host.screenTexts() }
    }

    @After
    fun stopStub() {
        stub.stop()
    }

    /** Opens the side drawer and taps the item titled [title]. */
    private fun side(title: String) {
        host.top.findViewById<DrawerLayout>(R.id.drawerLayout).openDrawer(GravityCompat.START, false)
        val list = host.top.findViewById<ViewGroup>(R.id.sideNavigationView).getChildAt(0) as? RecyclerView
        host.runUntil("side item $title") { host.findText(title) != null || list?.scrollBy(0, 200).let { false } }
        tap(title)
    }

    /** Taps the nearest clickable view around the text [text]. */
    private fun tap(text: String) {
        var view: View = host.findText(text) ?: error("no $text on ${host.screenTexts()}")
        while (!view.isClickable) view = view.parent as View
        view.performClick()
    }

    private fun shows(what: String) = host.runUntil(what) { what in host.screenTexts() }

    @Test
    fun navigationTargetsEachTypeAndBackReturnsHome() {
        side("Events")
        host.runUntil("the event schedule") { "Live and upcoming" !in host.screenTexts() }
        main.onBackPressed()
        shows("Live and upcoming")
        side("About")
        shows("About")
    }

    @Test
    fun homePageShowsItsModulesFurtherDown() {
        host.top.findViewById<RecyclerView>(R.id.recyclerView).scrollToPosition(2)
        shows("Latest replays")
    }

    @Test
    fun categoriesTapOpensTheCategoryPage() {
        side("Categories")
        shows("Volleyball")
        assertFalse("Football" in host.screenTexts())
        tap("Basketball")
        host.runUntil("the basketball page") { host.findText("Volleyball") == null && "Basketball" in host.screenTexts() }
    }

    @Test
    fun searchListsMatchesFromThreeCharacters() {
        tap("Search")
        val search = host.runUntil("search") { main.findViewById<SearchView>(R.id.searchView) != null }
            .let { main.findViewById<SearchView>(R.id.searchView) }
        search.setQuery("Riverside", false)
        shows("Lakeside vs Riverside")
        search.setQuery("Ri", false)
        host.runUntil("the cleared list") { "Lakeside vs Riverside" !in host.screenTexts() }
    }

    @Test
    fun settingsShowLanguageAndPortalChipsAndTheVersion() {
        side("Settings")
        shows("Version 1.1 (11)")
        assertTrue(host.screenTexts().containsAll(listOf("English", "Français", "WORLD", "US")))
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
