/*
 * Drives the app from its splash to the main screen through AppHost and checks browsing by tapping
 * and scrolling the real views, with ContentApiStub serving the data on one loopback port fixed
 * for the whole class. The companion's @BeforeClass picks that port and points the app at it
 * before Robolectric creates the app. Each test's @Before then starts the stub on that port,
 * launches the app and waits for the home page, and @After stops the stub. The helpers wrap
 * host.runUntil: they look views up again each round, because screens are rebuilt as the looper
 * runs, and they scroll lists between rounds until the wanted text is laid out.
 */
package tv.lnb

import ag.sportradar.android.pagerindicator.PagerIndicatorView
import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.api.model.Channel
import ag.sportradar.android.spott.ui.activity.MainActivity
import ag.sportradar.android.spott.ui.landingpage.LandingPageActivity
import ag.sportradar.android.spott.ui.module.ModulesPageAdapter
import ag.sportradar.android.spott.ui.module.item.teaser.ModuleTeaserBoxAdapter
import ag.sportradar.android.spott.ui.module.item.teaser.ModuleTeaserBoxItemViewHolder
import ag.sportradar.android.spott.ui.navigation.bottom.BottomNavigationView
import ag.sportradar.android.spott.ui.player.PlayerActivity
import ag.sportradar.android.spott.ui.webview.WebViewFragment
import ag.sportradar.contentstub.ContentApiStub

import android.content.Intent
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.Spinner

import androidx.appcompat.widget.SearchView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2

import java.util.Locale

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf


/**
 * Browsing from the start (splash, then the main screen of portal US) against the content
 * stand-in: side and bottom navigation, the modules page, categories, search and settings, each
 * through taps on the real screens.
 */
@RunWith(RobolectricTestRunner::class)
class BrowseJobsTest {

    private lateinit var stub: ContentApiStub
    private lateinit var host: AppHost
    /**
     * The first MainActivity. A language change recreates the screen, so host.top can be a
     * different instance afterwards.
     */
    private lateinit var main: MainActivity
    /**
     * Captured when the test instance is built, before any test changes the default, and restored
     * in stopStub.
     */
    private val locale = Locale.getDefault()

    @Before
    fun startOnHome() {
        // Binds the port chosen in pointTheAppAtAFreePort, which the app already targets, so the
        // server can stop and start again on that port within a test.
        stub = ContentApiStub.start(data, port = port)
        host = AppHost().launch()
        // runUntilOn takes its type from main's declared type, so this waits until a MainActivity
        // is on top.
        main = host.runUntilOn()
        // The page loads after MainActivity appears, so tests begin only once the first module's
        // title is on screen.
        host.runUntil("the home page's modules") { "Live and upcoming" in host.screenTexts() }
    }

    @After
    fun stopStub() {
        stub.stop()
        // The language setting sets the default locale, which outlives the test's app.
        Locale.setDefault(locale)
    }

    /** Opens the side drawer and taps the item titled [title]. */
    private fun side(title: String) {
        // Opens without animation, so the drawer's list is laid out by the next looper round.
        host.top.findViewById<DrawerLayout>(R.id.drawerLayout).openDrawer(GravityCompat.START, false)
        // The side view's first child is taken as its list. If that child is not a RecyclerView,
        // list is null and no scrolling happens.
        val list = host.top.findViewById<ViewGroup>(R.id.sideNavigationView).getChildAt(0) as? RecyclerView
        // Each round either finds the title or scrolls the list 200 px down and yields false, so
        // items below the fold come into view over later rounds. The let turns the scroll's result
        // into false.
        host.runUntil("side item $title") { host.findText(title) != null || list?.scrollBy(0, 200).let { false } }
        tap(title)
    }

    /** Taps the nearest clickable view around the text [text] once it shows in [within], else on the top screen. */
    private fun tap(text: String, within: View? = null) {
        // A lambda, so each call searches the current view tree rather than a tree captured once.
        val find = { host.findText(text, within ?: host.top.window.decorView) }
        host.runUntil(text) { find() != null }
        var view: View = find()!!
        // The text often sits in a TextView inside a clickable row, so this climbs through the
        // parents until one takes clicks. A clickable TextView is used as is.
        while (!view.isClickable) view = view.parent as View
        view.performClick()
    }

    /**
     * Matches whole trimmed texts, not parts of them.
     */
    private fun shows(what: String) = host.runUntil(what) { what in host.screenTexts() }

    /** Scrolls the page to module [position], and its lane sideways to the item titled [title]; taps it. */
    private fun tapOnPage(position: Int, title: String) {
        host.runUntil(title) {
            // The page is looked up and scrolled again each round, because scrollToPosition only
            // lays out the module on a later looper pass.
            val page = host.top.findViewById<RecyclerView>(R.id.recyclerView).apply { scrollToPosition(position) }
            // The module's inner lane has the same id as the page's list and is searched inside
            // the module's item view only. It is null until that holder is bound.
            val lane = page.findViewHolderForAdapterPosition(position)?.itemView?.findViewById<RecyclerView>(R.id.recyclerView)
            // Scrolls the lane 200 px to the right each round until the title is laid out. The let
            // makes the scroll count as false.
            host.findText(title) != null || lane?.scrollBy(200, 0).let { false }
        }
        tap(title)
    }

    /** Scrolls the page to module [position] and returns its view once it shows. */
    private fun module(position: Int): View {
        val page = host.top.findViewById<RecyclerView>(R.id.recyclerView)
        // The holder exists only after a layout pass, so the scroll and the check repeat until
        // runUntil's steps have laid the module out.
        host.runUntil("module $position") { page.scrollToPosition(position).let { page.findViewHolderForAdapterPosition(position) != null } }
        return page.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** The colours of the dots [indicator] draws, first to last. */
    private fun dots(indicator: PagerIndicatorView): List<Int> {
        val colours = mutableListOf<Int>()
        // Draws onto a Canvas with no bitmap, whose drawCircle only records each paint's colour.
        // This relies on the indicator drawing each dot as a circle, and nothing is rendered.
        indicator.draw(object : Canvas() {
            override fun drawCircle(cx: Float, cy: Float, radius: Float, paint: Paint) {
                colours += paint.color
            }
        })
        return colours
    }

    /** Runs until the app has opened [url] outside itself, as a browser link. */
    private fun opensOutside(url: String) = host.runUntil("$url opened outside") {
        // Checks only the latest intent the app sent outside, so earlier ones cannot satisfy it.
        host.outside.lastOrNull()?.let { it.action == Intent.ACTION_VIEW && it.dataString == url } == true
    }

    @Test
    fun navigationTargetsEachTypeAndBackReturnsHome() {
        side("Events")
        // The schedule's own title is not checked, so the page counts as changed once the home
        // module's title is gone.
        host.runUntil("the event schedule") { "Live and upcoming" !in host.screenTexts() }
        // Back on the main screen returns to the home page rather than closing the activity.
        main.onBackPressed()
        shows("Live and upcoming")
        side("About")
        shows("About")
    }

    /** Portal US's "My school" has one child, the Riverside school page, shown once its arrow expands it. */
    @Test
    fun sideItemsArrowExpandsItsChildrenAndAChildOpensItsSchoolPage() {
        host.top.findViewById<DrawerLayout>(R.id.drawerLayout).openDrawer(GravityCompat.START, false)
        val side = host.top.findViewById<View>(R.id.sideNavigationView)
        host.runUntil("side item My school") { host.findText("My school", side) != null }
        // Before the arrow is tapped, the child row is not in the drawer.
        assertEquals(null, host.findText("Riverside", side))
        // Climbs from the title text to the row that is a direct child of the list, which is where
        // the arrow lives.
        val row = generateSequence<View>(host.findText("My school", side)) { it.parent as? View }.first { it.parent is RecyclerView }
        row.findViewById<View>(R.id.arrow).performClick()
        // Searches only the side view, so the same text elsewhere on screen cannot match.
        tap("Riverside", side)
        shows("Riverside games")
    }

    @Test
    fun externalLinksOfTheSideNavigationOpenOutsideTheApp() {
        side("Website")
        // The expected URL is built from the stub's base URL, the address the app was pointed at.
        opensOutside("${stub.baseUrl}/web/about.html")
        // Cleared, so the next check can only pass on the social link's own intent.
        host.outside.clear()
        val list = host.top.findViewById<ViewGroup>(R.id.sideNavigationView).getChildAt(0) as RecyclerView
        host.top.findViewById<DrawerLayout>(R.id.drawerLayout).openDrawer(GravityCompat.START, false)
        // The social links sit in the list's last item. The list is scrolled there, and the next
        // line waits until that holder is bound.
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        host.runUntil("the social links") { list.findViewHolderForAdapterPosition(list.adapter!!.itemCount - 1) != null }
        (list.findViewHolderForAdapterPosition(list.adapter!!.itemCount - 1)!!.itemView as ViewGroup).getChildAt(0).performClick()
        opensOutside("${stub.baseUrl}/web/about.html")
    }

    /**
     * Portal US's home page: its teaser's dots follow the pager, its other modules show in order
     * (upcoming-live, horizontal box, vertical and horizontal promotion, text block, content box,
     * a mixed list with a channel tile); its module with empty content is left out.
     */
    @Test
    fun modulesPageShowsItsModulesAndLeavesOutAnEmptyOne() {
        val teaser = module(0)
        val indicator = teaser.findViewById<PagerIndicatorView>(R.id.indicator)
        // The first dot has the selected colour and the second the other colour. The destructuring
        // needs at least two recorded circles.
        val (selected, other) = dots(indicator)
        // Four dots, one for each teaser page, with only the first selected.
        assertEquals(listOf(selected, other, other, other), dots(indicator))
        teaser.findViewById<ViewPager2>(R.id.viewPager).setCurrentItem(1, false)
        // The pager jumps to page 1 without smoothing, so the selected colour should move to the
        // second dot.
        host.runUntil("the dots following the pager") { dots(indicator) == listOf(other, selected, other, other) }
        val titles = listOf("Live and upcoming", "Latest replays", "Discover", "Featured", "Watch every game", "Browse", "Picked for you")
        // Modules 1 to 7 must each hold their title, in this order. The check is on parts of
        // texts, because a module's text may contain more than the title.
        titles.forEachIndexed { i, title -> assertTrue(title, host.texts(module(i + 1)).any { title in it }) }
        // Module 7, the mixed list, must show this game among its texts.
        assertTrue("Riverside vs Lakeside" in host.texts(module(7)))
        // The teaser plus the seven titled modules make 8 items. A ninth item would mean the empty
        // module had been shown.
        assertEquals(8, host.top.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)
    }

    /** A page whose view is created again, as when it comes back, shows its modules in the new view. */
    @Test
    fun aPageWhoseViewIsCreatedAgainShowsItsModulesThere() {
        val page = main.supportFragmentManager.findFragmentById(R.id.fragmentContainer)!!
        // Detaching and attaching with commitNow destroy and recreate the fragment's view at once
        // while the fragment itself stays, so the modules must be bound into the new view.
        main.supportFragmentManager.beginTransaction().detach(page).commitNow()
        main.supportFragmentManager.beginTransaction().attach(page).commitNow()
        shows("Live and upcoming")
    }

    /** The teaser's video page bound again to its channel, as the pager recycles it, shows what a fresh one shows. */
    @Test
    fun teaserPageBoundAgainToAChannelShowsWhatAFreshOneShows() {
        val pager = module(0).findViewById<ViewPager2>(R.id.viewPager)
        // ViewPager2's only child is its internal RecyclerView, whose adapter positions are the
        // teaser pages.
        val pages = pager.getChildAt(0) as RecyclerView
        pager.setCurrentItem(1, false)
        host.runUntil("the teaser's channel") { pages.findViewHolderForAdapterPosition(1)?.itemView?.isShown == true }
        // The texts of page 1, a channel, as first bound.
        val channel = host.texts(pages.findViewHolderForAdapterPosition(1)!!.itemView)
        pager.setCurrentItem(0, false)
        host.runUntil("the teaser's video") { pages.findViewHolderForAdapterPosition(0)?.itemView?.isShown == true }
        val video = pages.findViewHolderForAdapterPosition(0) as ModuleTeaserBoxItemViewHolder
        // Binds page 0's video holder directly to the channel item at index 1 of the adapter's
        // data, as recycling would.
        video.bind((pages.adapter as ModuleTeaserBoxAdapter).data[1])
        // Any text left over from the video, or any text missing from the channel, makes the two
        // lists differ.
        assertEquals(channel, host.texts(video.itemView))
    }

    @Test
    fun modulesPageTextLinkChannelTileAndWebInternalPromoOpenWhatTheyName() {
        // Module 5 is the text block, and its first link points outside the app.
        module(5).findViewById<ViewGroup>(R.id.links).getChildAt(0).performClick()
        opensOutside("${stub.baseUrl}/web/about.html")
        val lane = module(7).findViewById<RecyclerView>(R.id.recyclerView)
        // Position 2 of module 7's lane is the channel tile. The lane is scrolled each round until
        // that holder is bound.
        host.runUntil("the channel tile") { lane.scrollToPosition(2).let { lane.findViewHolderForAdapterPosition(2) != null } }
        lane.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        val player = host.runUntilOn<PlayerActivity>()
        // The tile hands the Channel to the player as a Serializable extra named "channel".
        assertEquals("Valley Sports", (player.intent.getSerializableExtra("channel") as Channel).displayName)
        // Finishing the player lets AppHost destroy it and resume the main screen on its next
        // step.
        player.finish()
        host.runUntilOn<MainActivity>()
        // Module 3's "About us" promotion opens inside the app.
        tapOnPage(3, "About us")
        host.runUntil("the app's web view") {
            val web = main.supportFragmentManager.findFragmentById(R.id.fragmentContainer) as? WebViewFragment
            // The web view's last loaded URL, read through Robolectric's shadow, shows which page
            // the fragment opened.
            web?.view?.findViewById<WebView>(R.id.webView)?.let { shadowOf(it).lastLoadedUrl } == "${stub.baseUrl}/web/about.html"
        }
    }

    /** A user's pull sets the spinner going and calls the listener the page set; the page loads anew. */
    @Test
    fun pullToRefreshReloadsThePage() {
        val refresh = main.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
        val adapter = main.findViewById<RecyclerView>(R.id.recyclerView).adapter as ModulesPageAdapter
        val shown = adapter.modules
        // setRefreshing(true) only shows the spinner and does not call the listener. So the
        // listener the page registered is read from the private mListener field and called
        // directly, as a user's pull would.
        refresh.isRefreshing = true
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(refresh)
        (listener as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // The adapter's list is compared by identity, since a reload replaces it. The page must
        // also have stopped the spinner.
        host.runUntil("the reloaded page") { adapter.modules !== shown && !refresh.isRefreshing }
        shows("Live and upcoming")
    }

    @Test
    fun modulesPageItemsOpenWhatTheyName() {
        tapOnPage(4, "Visit the league")
        opensOutside("${stub.baseUrl}/web/about.html")
        tapOnPage(3, "Basketball")
        // The category page opens in place of home, so "Documentary", which was seen on the home
        // page, must be gone.
        host.runUntil("the basketball page") { host.findText("Documentary") == null && "Basketball" in host.screenTexts() }
        main.onBackPressed()
        shows("Live and upcoming")
        // "Documentary" is a video item, so tapping it opens the player.
        tapOnPage(3, "Documentary")
        host.runUntilOn<PlayerActivity>()
    }

    @Test
    fun contentBoxTabReloadsTheBoxWithItsContent() {
        // Position 6 is the content box. It is scrolled to once here and read afresh each round
        // through box.
        val page = host.top.findViewById<RecyclerView>(R.id.recyclerView).apply { scrollToPosition(6) }
        // Empty until the box's holder is bound.
        val box = { page.findViewHolderForAdapterPosition(6)?.itemView?.let(host::texts).orEmpty() }
        host.runUntil("the box's tabs") { "Replays" in box() }
        tap("Replays")
        val replays = listOf("Coach interview", "Volleyball highlights", "Northgate vs Hillcrest", "Riverside vs Northgate")
        // Any one of these replay titles shows that the box reloaded with the tab's content.
        host.runUntil("the box's replays") { box().any { it in replays } }
    }

    /** Portal WORLD's Videos page: a grid of four videos a page, newest first; Riverside plays in five. */
    @Test
    fun contentBoxGridFilterReloadsItAndLoadMoreGoesToTheLastPage() {
        side("Settings")
        // Switching the portal to WORLD changes the navigation, and "Videos" then opens its grid
        // page.
        tap("WORLD")
        tap("Videos")
        shows("Hillcrest vs Northgate")
        val page = host.top.findViewById<RecyclerView>(R.id.recyclerView)
        // The grid's first item holds the filter drop-downs, and the second drop-down is the one
        // changed here.
        val school = page.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<ViewGroup>(R.id.dropDownItemsContainer).getChildAt(1)
        school.findViewById<Spinner>(R.id.spinner).setSelection(1)
        // The filter reloads the grid: a game without Riverside disappears and one with Riverside
        // appears.
        host.runUntil("Riverside's games") { host.findText("Hillcrest vs Northgate") == null && "Riverside vs Lakeside" in host.screenTexts() }
        // Returns nothing useful, so callers chain let to scroll first and then check.
        val toEnd = { page.scrollToPosition(page.adapter!!.itemCount - 1) }
        host.runUntil("load more") { toEnd().let { host.findText("Load more") != null } }
        tap("Load more")
        // Five Riverside games at four a page means one "Load more" reaches the last page. That
        // page ends the list, so the button goes away.
        host.runUntil("the last page") { toEnd().let { "Riverside vs Northgate" in host.screenTexts() && host.findText("Load more") == null } }
    }

    @Test
    fun failingPageShowsTheErrorViewWhoseTryAgainReloads() {
        // With the server down, the next page load fails.
        stub.stop()
        tap("My school")
        shows("Try again")
        // Restarted on the same port the app already targets. The field is replaced so that @After
        // stops this instance.
        stub = ContentApiStub.start(data, port = port)
        tap("Try again")
        shows("Live and upcoming")
    }

    @Test
    fun categoriesTapOpensTheCategoryPage() {
        side("Categories")
        shows("Volleyball")
        // No "Football" category is served.
        assertFalse("Football" in host.screenTexts())
        tap("Basketball")
        host.runUntil("the basketball page") { host.findText("Volleyball") == null && "Basketball" in host.screenTexts() }
    }

    @Test
    fun searchListsMatchesFromThreeCharacters() {
        tap("Search")
        // runUntil returns the host, so let discards it and looks the search view up again.
        val search = host.runUntil("search") { main.findViewById<SearchView>(R.id.searchView) != null }
            .let { main.findViewById<SearchView>(R.id.searchView) }
        search.setQuery("Riverside", false)
        shows("Lakeside vs Riverside")
        // Two characters are below the minimum, so the list clears instead of searching.
        search.setQuery("Ri", false)
        host.runUntil("the cleared list") { "Lakeside vs Riverside" !in host.screenTexts() }
        // Text cut below three characters before the answer comes stops the spinner too.
        search.setQuery("Lakeside", false)
        search.setQuery("La", false)
        // About a second of real time while stepping the looper, so any pending answer for
        // "Lakeside" can arrive before the check.
        repeat(20) { Thread.sleep(50); host.step() }
        // The page's loading spinner must be hidden even though the query was cut while an answer
        // was pending.
        assertFalse(main.supportFragmentManager.findFragmentById(R.id.fragmentContainer)!!.requireView().findViewById<View>(R.id.loadingProgress).isShown)
    }

    @Test
    fun settingsShowLanguageAndPortalChipsAndTheVersion() {
        side("Settings")
        shows("Version 1.1 (11)")
        // Both language chips and both portal chips must be on screen together.
        assertTrue(host.screenTexts().containsAll(listOf("English", "Français", "WORLD", "US")))
    }

    @Test
    fun settingsLanguageChipShowsTheScreenInThatLanguage() {
        side("Settings")
        tap("Français")
        // The language change recreates the activity, so the top becomes a new instance and main
        // is stale from here on.
        host.runUntil("the recreated screen") { host.top !== main }
        tap("Recherche")
        host.runUntil("the search hint in French") {
            // The hint is read from whichever search view the current top activity has, once it
            // exists.
            host.top.findViewById<SearchView>(R.id.searchView)?.queryHint == "Rechercher des vidéos"
        }
        tap("Mon école")
        shows("En direct et à venir")
    }

    /** Portal WORLD's bottom bar: five of its six items, the schedule's badge counting the live videos. */
    @Test
    fun settingsPortalChipSwitchesNavigationToThatPortal() {
        side("Settings")
        tap("WORLD")
        val bar = { host.texts(host.top.findViewById<BottomNavigationView>(R.id.bottomNavigationView)) }
        // A badge's count shows as its own text right after its item, here 3 after "Schedule".
        host.runUntil("WORLD's bottom bar") { bar() == listOf("Home", "Videos", "Schedule", "3", "TV guide", "More") }
    }

    @Test
    fun landingPageShowsItsFeaturesWithDotsFollowingThePage() {
        side("Settings")
        tap("WORLD")
        shows("Videos")
        // "Go premium" appears in WORLD's side menu and opens LandingPageActivity.
        side("Go premium")
        val landing = host.runUntilOn<LandingPageActivity>()
        shows("Every game live")
        // The background image arrives later, so the test waits for a drawable.
        host.runUntil("the background") { landing.findViewById<ImageView>(R.id.backgroundImageView).drawable != null }
        val indicator = landing.findViewById<PagerIndicatorView>(R.id.indicator)
        val (selected, other) = dots(indicator)
        // Two different colours, so the dots show which one is selected.
        assertTrue(selected != other)
        landing.findViewById<ViewPager2>(R.id.viewPager).setCurrentItem(1, false)
        shows("Replays")
        // Two dots, with the selection now on the second, matching page 1.
        assertEquals(listOf(other, selected), dots(indicator))
    }

    companion object {
        private val data = AppHost.contentData
        private var port = 0

        @BeforeClass
        @JvmStatic
        fun pointTheAppAtAFreePort() {
            // Runs once, before any test of the class, so each app Robolectric creates reads the
            // base URL set here.
            port = AppHost.pointAppAtFreePort()
        }
    }
}
