/*
 * Builds the player screen from an inflated layout: a player container, an overlay container, and
 * one or two lists of rows next to the player. Each video change cancels any pending load and
 * starts a new one. That load fetches the upcoming schedule and related content on a background
 * thread, then pushes rows into the adapters on the main thread. On tablets the current video's
 * info box fills the first list and the lanes fill the second; on phones both share the first
 * list. Picture-in-picture hides everything except the player container, stretches it, and
 * restores its saved layout params afterwards.
 */
package ag.sportradar.android.spott.ui.player

import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.api.model.Channel
import ag.sportradar.android.spott.api.model.Config
import ag.sportradar.android.spott.api.model.RelatedContent
import ag.sportradar.android.spott.api.model.SchedulePage
import ag.sportradar.android.spott.api.model.Video
import ag.sportradar.android.spott.getApp
import ag.sportradar.android.spott.isTablet
import ag.sportradar.android.spott.ui.video.EventPageAdapter
import ag.sportradar.android.spott.ui.view.OTTRecyclerView

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

@SuppressLint("InflateParams")
class OTTPlayerView(private val context: Context): PlayerView {

    private val view = View.inflate(context, R.layout.ott_player, null)
    private var video: Video? = null
    /**
     * Set only when picture-in-picture starts and read when it ends, so onPiPModeChanged(true)
     * must come before onPiPModeChanged(false).
     */
    private lateinit var initialPlayerContainerLayoutParams: ConstraintLayout.LayoutParams

    private val adapter = EventPageAdapter()
    /**
     * Attached to the second list only on tablets; on phones it is never shown.
     */
    private val secondAdapter = EventPageAdapter()

    private val disposables = CompositeDisposable()

    init {
        view.findViewById<OTTRecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(this@OTTPlayerView.context)
            adapter = this@OTTPlayerView.adapter
        }
        if(isTablet(context)) {
            // The second list is looked up with a safe call because the layout may not contain it.
            view.findViewById<OTTRecyclerView>(R.id.secondRecyclerView)?.apply {
                layoutManager = LinearLayoutManager(this@OTTPlayerView.context)
            }
            view.findViewById<OTTRecyclerView>(R.id.secondRecyclerView)?.apply {
                adapter = secondAdapter
            }
        }
    }

    override fun view(): View = view
    override fun playerContainer(): ViewGroup = view.findViewById<FrameLayout>(R.id.playerContainer)
    override fun playerOverlayContainer(): ViewGroup = view.findViewById<FrameLayout>(R.id.playerOverlayContainer)

    override fun onChannelChanged(channel: Channel?) {}
    override fun onVideoChanged(video: Video?) {
        this.video = video
        // Clearing disposes the previous lane load, so a slow result for the old video cannot
        // overwrite the rows of the new one; the container stays usable for the next add.
        disposables.clear()
        setupLanes()
    }
    override fun onConfigLoaded(config: Config) {}
    override fun onCreate(savedInstanceState: Bundle?) {}
    override fun onDestroy() { disposables.clear() }
    override fun onPiPModeChanged(isInPiPMode: Boolean) {
        if (isInPiPMode) {
            view.findViewById<View>(R.id.toolbarLayout).setVisibility(View.GONE)
            view.findViewById<OTTRecyclerView>(R.id.recyclerView).setVisibility(View.GONE)
            view.findViewById<OTTRecyclerView>(R.id.secondRecyclerView)?.setVisibility(View.GONE)
            // Saved before being replaced so the non-PiP branch can put the player back in its
            // original place.
            initialPlayerContainerLayoutParams = playerContainer().layoutParams as ConstraintLayout.LayoutParams
            val pipLayoutParams = ConstraintLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
            playerContainer().setLayoutParams(pipLayoutParams)
        } else {
            view.findViewById<View>(R.id.toolbarLayout).setVisibility(View.VISIBLE)
            view.findViewById<OTTRecyclerView>(R.id.recyclerView).setVisibility(View.VISIBLE)
            view.findViewById<OTTRecyclerView>(R.id.secondRecyclerView)?.setVisibility(View.VISIBLE)
            playerContainer().setLayoutParams(initialPlayerContainerLayoutParams)
        }
    }

    private fun setupLanes() {
        // The blocking network calls run on the io scheduler and the adapters are updated on the
        // main thread. The video field is read again when the result arrives, not when the load
        // started.
        val disposable = getVideoLanesObserver()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({
                    // With no video, no info box is added. On tablets the first list shows only
                    // the info box, so it is empty then.
                    if(isTablet(context)) {
                        adapter.rows = listOfNotNull(video?.let { EventPageAdapter.InfoBoxRow(it) })
                        secondAdapter.rows = it

                    } else {
                        // Phone layout puts the info box first, then the lanes; with a video and
                        // three scheduled items but no related content, rows are [InfoBox, live
                        // lane].
                        val rows = mutableListOf<EventPageAdapter.Row>()
                        video?.also {
                            rows.add(EventPageAdapter.InfoBoxRow(it))
                        }
                        rows.addAll(it)
                        adapter.rows = rows
                    }
                }, {
                    // Failures are only printed, and the adapters keep whatever rows they had
                    // before.
                    it.printStackTrace()
                })
        disposables.add(disposable)
    }

    /**
     * Runs the schedule and related requests one after the other, blocking the subscribing thread.
     * API errors become empty lists, so the Single normally succeeds.
     */
    private fun getVideoLanesObserver() = Single.create<List<EventPageAdapter.Row>> {
        // Skips the network work entirely if the load was already cancelled before it started.
        if(it.isDisposed) { return@create }

        // With no video, or when getRelatedContent returns null, the related list is empty.
        val relatedVideos = video?.let { video ->
            getApp(context).api.getRelatedContent(video.id)?.map(RelatedContent::data)?.onErrorReturnItem(listOf())?.blockingGet()
        } ?: listOf()


        val programming = getApp(context).api.getScheduleUpcoming().map(SchedulePage::data).onErrorReturnItem(listOf()).blockingGet()

        val slots = mutableListOf<EventPageAdapter.Row>()

        // Empty sources add no lane, and the live lane always comes before the related lane. If
        // both are empty, slots is empty and only the info box (if any) is shown. The titles are
        // passed as key strings.
        programming.takeIf { it.isNotEmpty() }?.let { slots += EventPageAdapter.VideoLane("app_related_live_title", it) }
        relatedVideos.takeIf { it.isNotEmpty() }?.let { slots += EventPageAdapter.VideoLane("app_related_video_title", it) }

        // Checked again after the blocking calls so a load cancelled meanwhile never delivers its
        // rows.
        if(it.isDisposed) { return@create }

        it.onSuccess(slots)
    }
}
