/*
 * Shows the push notification channels as a list of toggles and keeps the user's choices in a
 * Pushwoosh tag. Three inputs arrive separately: the channel list from the app API, translations
 * through the base class hook, and the active channel values read from the Pushwoosh tag named by
 * the list's channelTag. Each arrival stores its field and calls createViewModels, which builds
 * the rows only once all three are set. A toggle calls back into onChannelChanged, which sends the
 * edited tag list and then rebuilds the rows from whichever list is current.
 */
package ag.sportradar.android.spott.ui.notifications

import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.api.model.Config
import ag.sportradar.android.spott.api.model.Notifications
import ag.sportradar.android.spott.api.model.TranslationsData
import ag.sportradar.android.spott.settings.SettingsManager
import ag.sportradar.android.spott.ui.base.BaseActivity
import ag.sportradar.android.spott.ui.error.OnTryAgainListener
import ag.sportradar.android.spott.ui.notifications.model.NotificationsChannelViewModel
import ag.sportradar.android.spott.ui.notifications.model.NotificationsFooterViewModel
import ag.sportradar.android.spott.ui.notifications.model.NotificationsHeaderViewModel
import ag.sportradar.android.spott.ui.notifications.model.NotificationsBaseViewModel

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView

import com.pushwoosh.Pushwoosh
import com.pushwoosh.tags.TagsBundle

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class NotificationsActivity : BaseActivity(), NotificationsChannelViewModel.NotificationsChannelChangedListener {

    private val adapter = NotificationsAdapter()
    private var notifications: Notifications? = null
    private var translations: TranslationsData? = null
    /**
     * Channel values stored under the channel tag in Pushwoosh; null until the first tag read
     * succeeds, and replaced only after a successful send.
     */
    private var activeChannels: List<String>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.notifications_page)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        findViewById<FrameLayout>(R.id.loadingScreen).visibility = View.VISIBLE
        // Visiting this page sets the show-onboarding setting to false.
        SettingsManager(this).setShowNotificationsOnboarding(false)
    }

    /**
     * Toolbar setup and loading come after onCreate has set the content view, since both look up
     * views in it.
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        createToolbar()
        loadNotifications()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> finish()
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    /**
     * This page needs only translations, not config.
     */
    override fun onConfigLoaded(config: Config) = Unit

    /**
     * May arrive before or after the API and tag loads; createViewModels returns early until every
     * input is present.
     */
    override fun onTranslationsLoaded(data: TranslationsData) {
        translations = data
        createViewModels()
    }

    private fun createToolbar() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = ""
    }

    fun loadNotifications() {
        findViewById<FrameLayout>(R.id.loadingScreen).visibility = View.VISIBLE
        // The request runs on the io scheduler and its result is handled on the main thread, where
        // views may be touched; the subscription goes into the disposables held by the base class.
        disposables.add(app.api.notifications()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                notifications = it
                // The tag read starts only when the response names a channel tag; without one,
                // activeChannels stays null and no rows are built.
                it.channelTag?.let { channelTag -> loadPushwooshTags(channelTag) }
            }, {
                findViewById<FrameLayout>(R.id.loadingScreen).visibility = View.GONE
                it.printStackTrace()
                // Retrying repeats the API request and then the tag read, not only the failed
                // step.
                displayError(it, object : OnTryAgainListener {
                    override fun onTryAgain() {
                        loadNotifications()
                    }
                })
            })
        )
    }

    /**
     * Reads the device's Pushwoosh tags and keeps only the list stored under channelTag.
     */
    fun loadPushwooshTags(channelTag: String) {
        findViewById<FrameLayout>(R.id.loadingScreen).visibility = View.VISIBLE
        Pushwoosh.getInstance().getTags {
            if (it.isSuccess && it.data != null) {
                // A missing tag becomes an empty list, so every channel shows as off and the rows
                // are still built.
                activeChannels = it.data.getList(channelTag) ?: ArrayList()
                createViewModels()
            } else {
                findViewById<FrameLayout>(R.id.loadingScreen).visibility = View.GONE
                // A failure that carries no exception hides the overlay but shows no error and
                // offers no retry.
                it.exception?.let {
                    displayError(it, object : OnTryAgainListener {
                        override fun onTryAgain() {
                            loadPushwooshTags(channelTag)
                        }
                    })
                }
            }
        }
    }

    // Builds the list only once notifications, translations and active channels are all loaded
    private fun createViewModels() {
        // Each guard returns silently, so the three callbacks can call this in any order and only
        // the last one builds the list.
        val notifications = notifications ?: return
        val translations = translations ?: return
        val activeChannels = activeChannels ?: return
        findViewById<FrameLayout>(R.id.loadingScreen).visibility = View.GONE
        adapter.viewModels = ArrayList<NotificationsBaseViewModel>().apply {
            add(NotificationsHeaderViewModel(translations.opt("mobile_app_app_pushnotifications_page_title")))
            // A channel's toggle is on when its channelValue appears in the tag list; for example
            // tags ["news","goals"] mark a "goals" channel on and a "cards" channel off.
            addAll(notifications.channels.map { NotificationsChannelViewModel(it, activeChannels.contains(it.channelValue), this@NotificationsActivity) })
            add(NotificationsFooterViewModel(translations.opt("mobile_app_app_pushnotifications_page_info_title")))
        }
    }

    /**
     * Works on a copy, so the stored list changes only once Pushwoosh reports a successful send.
     */
    override fun onChannelChanged(channel: Notifications.Channel, active: Boolean) {
        val notifications = notifications ?: return
        val activeChannels = activeChannels ?: return
        val updatedChannels = ArrayList<String>(activeChannels)
        // add does not check for duplicates and remove drops only the first match; for example
        // ["a","b"] with "c" turned on sends ["a","b","c"], and then turning "a" off sends
        // ["b","c"].
        if (active) updatedChannels.add(channel.channelValue) else updatedChannels.remove(channel.channelValue)
        // The full edited list is sent as the tag's value, not a single added or removed entry.
        val bundle = TagsBundle.Builder().putList(notifications.channelTag, updatedChannels).build()
        findViewById<FrameLayout>(R.id.loadingScreen).visibility = View.VISIBLE
        Pushwoosh.getInstance().sendTags(bundle) {
            if (it.isSuccess) {
                this.activeChannels = updatedChannels
            } else {
                it.exception?.let {
                    displayError(it, object : OnTryAgainListener {
                        override fun onTryAgain() {
                            onChannelChanged(channel, active)
                        }
                    })
                }
            }
            // Runs after success and failure alike: after a failed send the rows are rebuilt from
            // the old list, so the toggle the user changed flips back.
            createViewModels()
        }
    }

    companion object {

        /**
         * Opens this page from any activity; it takes no extras.
         */
        fun start(host: Activity) {
            host.startActivity(Intent(host, NotificationsActivity::class.java))
        }
    }
}
