/*
 * Shows a compact Cast mini player as a fragment. Subclasses supply a layout and the views inside
 * it, and onCreateView binds those views to the Google Cast UIMediaController for title, subtitle,
 * play/pause, artwork and visibility. Progress comes separately from the shared AVVCastConnection
 * singleton, and this fragment listens to it only between onResume and onPause. Each update goes
 * to a ProgressPresentation built with this fragment as its update listener, and
 * onMediaProgressUiUpdate turns the values it receives into a percentage on the subclass's
 * ProgressBar.
 */
package ag.sportradar.avvplayer.player.chromecast.widgets

import ag.sportradar.avvplayer.R
import ag.sportradar.avvplayer.player.chromecast.connection.AVVCastConnection
import ag.sportradar.avvplayer.player.chromecast.connection.AVVCastMediaProgress
import ag.sportradar.avvplayer.player.chromecast.connection.AVVCastMediaProgressListener
import ag.sportradar.avvplayer.player.controls.progress.MediaProgressUIValues
import ag.sportradar.avvplayer.player.controls.progress.MediaProgressUiUpdateListener
import ag.sportradar.avvplayer.player.controls.progress.ProgressPresentation
import ag.sportradar.avvplayer.util.AVVLog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.framework.media.ImageHints
import com.google.android.gms.cast.framework.media.uicontroller.UIMediaController

abstract class AVVAbsCastMiniController
    : Fragment(),
    AVVCastMediaProgressListener,
    MediaProgressUiUpdateListener {

    // Holds drawable resource ids for the play/pause toggle, defaulting to the Cast SDK
    // mini-controller icons; subclasses may overwrite them in setDrawables before the toggle is
    // bound.
    inner class DrawableSet(
        var playDrawable: Int = R.drawable.cast_ic_mini_controller_play,
        var pauseDrawable: Int = R.drawable.cast_ic_mini_controller_pause,
        var stopDrawable: Int = R.drawable.cast_ic_mini_controller_stop
    )

    // Captured in onCreateView so progress callbacks can reach it; it stays null before the view
    // exists or when the subclass returns no bar, and progress updates then change nothing.
    private var progressBar: ProgressBar? = null
    @LayoutRes
    abstract fun getLayoutId(): Int
    abstract fun getTitleTextView(rootView: View): TextView?
    abstract fun getSubTitleTextView(rootView: View): TextView?
    abstract fun getPlayPause(rootView: View): ImageView?
    abstract fun getProgressBar(rootView: View): ProgressBar?
    abstract fun getIconImageView(rootView: View): ImageView?
    abstract fun setDrawables(drawableSet: DrawableSet)

    private val drawableSet: DrawableSet = DrawableSet()
    private val progressPresentation = ProgressPresentation(this)

    override fun onCreateView(
        inflater: LayoutInflater, parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Null when the fragment has no activity; every binding below is then skipped and the root
        // view stays GONE.
        val controller = activity?.let { UIMediaController(it) }
        val rootView = inflater.inflate(getLayoutId(), parent, false)
        // Starts hidden; bindViewVisibilityToMediaSession below shows it while the Cast session
        // has media and sets it back to GONE otherwise.
        rootView.visibility = View.GONE

        // Must run before the play/pause binding, which reads its three ids from drawableSet.
        setDrawables(drawableSet)
        progressBar = getProgressBar(rootView)

        controller?.bindViewVisibilityToMediaSession(rootView, View.GONE)

        getTitleTextView(rootView)?.takeIf { controller != null }?.let {
            controller?.bindTextViewToMetadataOfCurrentItem(
                it,
                MediaMetadata.KEY_TITLE
            )
        }

        getSubTitleTextView(rootView)?.takeIf { controller != null }?.let {
            controller?.bindTextViewToSmartSubtitle(it)
        }

        setRootViewClickBehaviour(rootView, controller)

        if (context != null) {
            // The !! calls throw if an id in drawableSet does not resolve to a drawable; the
            // ProgressBar passed here is newly created and not part of the inflated layout.
            getPlayPause(rootView)?.takeIf { controller != null }?.let {
                controller?.bindImageViewToPlayPauseToggle(
                    it,
                    ContextCompat.getDrawable(
                        requireContext(),
                        drawableSet.playDrawable
                    )!!,
                    ContextCompat.getDrawable(
                        requireContext(),
                        drawableSet.pauseDrawable
                    )!!,
                    ContextCompat.getDrawable(
                        requireContext(),
                        drawableSet.stopDrawable
                    )!!,
                    ProgressBar(requireContext()),
                    true
                )
            }

        }

        val imageWidth =
            resources.getDimensionPixelSize(R.dimen.cast_mini_controller_icon_width)
        val imageHeight =
            resources.getDimensionPixelSize(R.dimen.cast_mini_controller_icon_height)

        getIconImageView(rootView)?.takeIf { controller != null }?.let {
            controller?.bindImageViewToImageOfCurrentItem(
                it,
                ImageHints(
                    2, imageWidth,
                    imageHeight
                ),
                R.drawable.cast_album_art_placeholder
            )

        }

        return rootView
    }

    // Open so subclasses can change what tapping the bar does; by default it opens the Cast
    // expanded controller and does nothing when the controller is null.
    open fun setRootViewClickBehaviour(rootView: View, mediaController: UIMediaController?) {
        mediaController?.bindViewToLaunchExpandedController(rootView)
    }

    // Registered only while resumed, so a paused fragment receives no progress callbacks.
    override fun onPause() {
        AVVCastConnection.getInstance().removeMediaProgressListener(this)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        AVVCastConnection.getInstance().addMediaProgressListener(this)
    }

    override fun onCastMediaProgressUpdate(progress: AVVCastMediaProgress) {
        AVVLog.d(this.javaClass.simpleName, progress.toString())
        // Distribution type and scheduled start are set first so the presentation already has them
        // when onMediaProgressChanged runs.
        progressPresentation.distributionType = progress.distributionType
        progressPresentation.streamStartDate = progress.scheduledFor
        progressPresentation.onMediaProgressChanged(
            progress.currentPosition,
            0L,
            progress.duration,
            progress.streamType
        )
    }

    override fun onMediaProgressUiUpdate(values: MediaProgressUIValues, fromScrubMovement: Boolean) {
        // For example, a progress of 30000 over a duration of 120000 gives 0.25 * 100 = 25. The
        // division is in Double, so a zero duration yields NaN or infinity, which toInt turns into
        // 0 or Int.MAX_VALUE.
        val percentage =
            ((values.timeBarProgress.toDouble() / values.timeBarDuration) * 100).toInt()
        progressBar?.progress = percentage
    }
}
