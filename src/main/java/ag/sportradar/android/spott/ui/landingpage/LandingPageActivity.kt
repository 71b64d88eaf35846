/*
 * Landing-page screen that pages through feature cards in a ViewPager2 over a horizontally
 * scrolling background. It is configured in onPostCreate. When config arrives, it picks a page id
 * and fetches that page off the main thread. The page's first landing-page module supplies the
 * background image and the list handed to the adapter. The background scroll is tied to the
 * pager's offset by the page-change callback.
 */
package ag.sportradar.android.spott.ui.landingpage

import ag.sportradar.android.pagerindicator.PagerIndicatorView
import ag.sportradar.android.pagerindicator.listener.ViewPager2PagerListener
import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.api.model.Config
import ag.sportradar.android.spott.api.model.Image
import ag.sportradar.android.spott.api.model.Module
import ag.sportradar.android.spott.api.model.ModulesPage
import ag.sportradar.android.spott.api.model.TranslationsData
import ag.sportradar.android.spott.settings.PortalSettings
import ag.sportradar.android.spott.ui.base.BaseActivity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView

import androidx.appcompat.widget.Toolbar
import androidx.viewpager2.widget.ViewPager2

import com.squareup.picasso.Picasso

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class LandingPageActivity : BaseActivity() {

    companion object {

        /**
         * A pageId of 0 means the configured landing page decides which page to load.
         */
        fun start(host: Context, pageId: Int = 0) {
            val intent = Intent(host, LandingPageActivity::class.java)
            intent.putExtra("pageId", pageId)
            host.startActivity(intent)
        }
    }

    /**
     * Reads the extra lazily from the launching intent. It is 0 when the extra is absent.
     */
    private val pageId: Int by lazy { intent.getIntExtra("pageId", 0) }
    private val adapter = LandingPageAdapter()
    /**
     * Parallax: scrolls the wider background proportionally, so the last page lands exactly at the
     * background's end.
     */
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            findViewById<HorizontalScrollView>(R.id.backgroundScrollView)?.apply {
                val width = this@LandingPageActivity.findViewById<ViewPager2>(R.id.viewPager).width
                val widthItem = this@LandingPageActivity.findViewById<FrameLayout>(R.id.backgroundScrollViewItem).width
                // The scroll is the pixel offset scaled by (widthItem - width) / (width × (count -
                // 1)). For example, with width 1000, widthItem 3000 and 3 items, the factor is
                // 1.0. Position 1 gives 1000, and position 2 gives 2000, which is the maximum
                // scroll of 3000 - 1000.
                val distance = (width * position + positionOffsetPixels) * ((widthItem - width) / (width * (adapter.itemCount - 1f)))
                scrollTo(distance.toInt(), 0)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_landing_page)
    }

    /**
     * Pager, adapter, callback and indicator are wired here, after onCreate has set the content
     * view.
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        createToolbar()
        findViewById<ViewPager2>(R.id.viewPager).adapter = adapter
        findViewById<ViewPager2>(R.id.viewPager).registerOnPageChangeCallback(pageChangeCallback)
        // The indicator follows the same ViewPager2 instance.
        findViewById<PagerIndicatorView>(R.id.indicator).setPager(ViewPager2PagerListener(findViewById(R.id.viewPager)))
    }

    override fun onDestroy() {
        // The callback is unregistered before super tears down the views.
        findViewById<ViewPager2>(R.id.viewPager).unregisterOnPageChangeCallback(pageChangeCallback)
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onTranslationsLoaded(data: TranslationsData) {}

    /**
     * A portal with no matching key and an empty map yields no navItem. In that case nothing loads
     * unless pageId is positive.
     */
    override fun onConfigLoaded(config: Config) {
        val portalId = PortalSettings.getPortalId(this).toString()
        // Falls back to the first landing page when none is configured for this portal
        val navItem = config.data.landingPages?.get(portalId)
            ?: config.data.landingPages?.values?.firstOrNull()
        // An explicit page id from the intent takes precedence
        (pageId.takeIf { it > 0 } ?: navItem?.id)?.let { loadPage(it) }
    }

    private fun createToolbar() {
        // Layouts without a toolbar skip the action-bar setup.
        val toolbar: Toolbar = findViewById(R.id.toolbar) ?: return

        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = ""
    }

    private fun loadPage(id: Int) {
        // Both the success and error paths switch loading off again.
        loading(true)
        // The subscription is kept in disposables; the request runs on the io scheduler and
        // results arrive on the main thread.
        disposables.add(
            app.api.getPage(id, true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { page ->
                        loading(false)
                        createLandingPages(page)
                    },
                    {
                        loading(false)
                        displayError(it)
                    }
                )
        )
    }

    /**
     * Only the first LandingPageContent module and its first content entry are used. A null page
     * results in an empty list.
     */
    private fun createLandingPages(page: ModulesPage?) {
        val landingPageModule = page?.filterIsInstance(Module.LandingPageContent::class.java)?.firstOrNull()
        val landingPageData = landingPageModule?.content?.firstOrNull()

        // The background is loaded only when an image URL resolves.
        landingPageData?.backgroundImage?.url(this, Image.Size.Original)?.let {
            Picasso.get()
                .load(it)
                .into(findViewById<View>(R.id.backgroundImageView) as? ImageView)
        }

        // Missing titles and descriptions become empty strings. A missing image becomes "", which
        // the view holder treats as blank and replaces with a placeholder.
        val features = landingPageData?.features?.get()?.features?.map { feature ->
            LandingPageItemViewModel(
                title = feature.title ?: "",
                description = feature.description ?: "",
                imageUrl = feature.image?.url(this, Image.Size.Original) ?: ""
            )
        } ?: emptyList()
        // Assigning the list triggers a full adapter refresh.
        adapter.viewModels = features
    }
}
