// Stand-in for the cast framework's view binder (com.google.android.gms.cast.framework.media.uicontroller.UIMediaController):
// it keeps an activity's views in step with the media of the current cast session and lets them act on it.
package com.google.android.gms.cast.framework.media.uicontroller

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView

import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.SessionManagerListener
import com.google.android.gms.cast.framework.media.ImageHints
import com.google.android.gms.cast.framework.media.RemoteMediaClient

import java.util.Locale

private const val PROGRESS_INTERVAL_MS = 1000L

/**
 * Each binding refreshes its view at once, when a session starts, and on every progress report of the session's
 * media client (on load, play, pause, seek and every second while playing).
 */
class UIMediaController(private val activity: Activity) :
    SessionManagerListener<CastSession>,
    RemoteMediaClient.ProgressListener {

    private val castContext = CastContext.getSharedInstance(activity)
    private val bindings = mutableListOf<() -> Unit>()
    private var session: CastSession? = null

    private val client: RemoteMediaClient?
        get() = session?.remoteMediaClient

    private val media
        get() = client?.mediaInfo

    init {
        castContext.sessionManager.addSessionManagerListener(this, CastSession::class.java)
        follow(castContext.sessionManager.currentCastSession)
    }

    /**
     * Visible while the session has media, else [invisibleState] (View.GONE or View.INVISIBLE).
     */
    fun bindViewVisibilityToMediaSession(view: View, invisibleState: Int) =
        bind { view.visibility = if (media != null) View.VISIBLE else invisibleState }

    fun bindTextViewToMetadataOfCurrentItem(textView: TextView, key: String) =
        bind { textView.text = media?.metadata?.getString(key) }

    fun bindTextViewToSmartSubtitle(textView: TextView) =
        bind { textView.text = media?.metadata?.getString(MediaMetadata.KEY_SUBTITLE) }

    /**
     * Shows [playDrawable] while paused and [pauseDrawable] while playing; a playing live stream, which can only be
     * stopped, shows [stopDrawable] when [showStopForLiveStream]. A tap plays or pauses. The stand-in device never
     * buffers, so [loadingIndicator] stays hidden.
     */
    fun bindImageViewToPlayPauseToggle(
        imageView: ImageView,
        playDrawable: Drawable,
        pauseDrawable: Drawable,
        stopDrawable: Drawable,
        loadingIndicator: View?,
        showStopForLiveStream: Boolean
    ) {
        loadingIndicator?.visibility = View.GONE
        imageView.setOnClickListener {
            client?.let { if (it.isPlaying) it.pause() else it.play() }
        }
        bind {
            val client = client
            imageView.isEnabled = media != null
            imageView.setImageDrawable(
                when {
                    client == null || !client.isPlaying -> playDrawable
                    client.isLiveStream && showStopForLiveStream -> stopDrawable
                    else -> pauseDrawable
                }
            )
        }
    }

    /**
     * The stand-in's media carries no images, so the view shows the placeholder.
     */
    fun bindImageViewToImageOfCurrentItem(imageView: ImageView, imageHints: ImageHints, placeholderResId: Int) =
        imageView.setImageResource(placeholderResId)

    /**
     * A tap opens the expanded controller the CastOptions name, while the session has media.
     */
    fun bindViewToLaunchExpandedController(view: View) {
        view.setOnClickListener {
            val className = castContext.castOptions.castMediaOptions?.expandedControllerActivityClassName
            if (media != null && className != null) {
                activity.startActivity(Intent().setClassName(activity, className))
            }
        }
    }

    /**
     * A live stream's position shows only when [showForLiveStream].
     */
    fun bindTextViewToStreamPosition(textView: TextView, showForLiveStream: Boolean) =
        bind {
            val client = client
            textView.text = if (media != null && client != null && (showForLiveStream || !client.isLiveStream)) {
                readable(client.approximateStreamPosition)
            } else {
                ""
            }
        }

    /**
     * A live stream has no duration to show.
     */
    fun bindTextViewToStreamDuration(textView: TextView) =
        bind {
            val client = client
            textView.text = if (media != null && client != null && !client.isLiveStream) readable(client.streamDuration) else ""
        }

    fun bindViewToRewind(view: View, skipMs: Long) =
        view.setOnClickListener { client?.let { it.seek(it.approximateStreamPosition - skipMs) } }

    fun bindViewToForward(view: View, skipMs: Long) =
        view.setOnClickListener { client?.let { it.seek(it.approximateStreamPosition + skipMs) } }

    /**
     * Selected while the device is muted; a tap switches the device's sound.
     */
    fun bindImageViewToMuteToggle(imageView: ImageView) {
        imageView.setOnClickListener {
            session?.let { it.isMute = !it.isMute }
            imageView.isSelected = session?.isMute == true
        }
        bind { imageView.isSelected = session?.isMute == true }
    }

    /**
     * Follows the position of a buffered stream; letting go of the thumb seeks there. Disabled for live streams.
     */
    fun bindSeekBar(seekBar: SeekBar) {
        var dragging = false
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {}

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                dragging = true
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                dragging = false
                client?.seek(seekBar.progress.toLong())
            }
        })
        bind {
            val client = client
            seekBar.isEnabled = media != null && client?.isLiveStream == false
            if (!dragging) {
                seekBar.max = client?.streamDuration?.toInt() ?: 0
                seekBar.progress = client?.approximateStreamPosition?.toInt() ?: 0
            }
        }
    }

    /**
     * Stops following the session; the views keep what they show.
     */
    fun dispose() {
        castContext.sessionManager.removeSessionManagerListener(this, CastSession::class.java)
        client?.removeProgressListener(this)
        session = null
        bindings.clear()
    }

    override fun onSessionStarted(session: CastSession, sessionId: String) = follow(session)

    override fun onProgressUpdated(progressMs: Long, durationMs: Long) = refresh()

    private fun follow(session: CastSession?) {
        client?.removeProgressListener(this)
        this.session = session
        client?.addProgressListener(this, PROGRESS_INTERVAL_MS)
        refresh()
    }

    private fun bind(binding: () -> Unit) {
        bindings.add(binding)
        binding()
    }

    private fun refresh() = bindings.forEach { it() }

    private fun readable(ms: Long): String {
        val seconds = ms / 1000
        return if (seconds >= 3600) {
            String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
        } else {
            String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60)
        }
    }
}
