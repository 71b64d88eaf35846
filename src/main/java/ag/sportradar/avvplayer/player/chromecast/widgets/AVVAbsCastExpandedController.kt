package ag.sportradar.avvplayer.player.chromecast.widgets

import ag.sportradar.avvplayer.R

import android.os.Bundle
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.annotation.StyleRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.media.ImageHints
import com.google.android.gms.cast.framework.media.ImagePicker
import com.google.android.gms.cast.framework.media.uicontroller.UIMediaController

private const val SKIP_MS = 30000L

/**
 * Full-screen controller for a cast session. The subclass supplies the layout, set in onCreate
 * before its own onCreate code runs, and the views in it; each view that is not null is bound to
 * the current cast media through a UIMediaController.
 */
abstract class AVVAbsCastExpandedController : AppCompatActivity() {

    // Defaults are the cast framework's expanded controller icons. Subclasses may replace them in
    // setDrawables before the play/pause toggle is bound.
    inner class DrawableSet(
        var playDrawable: Int = R.drawable.cast_ic_expanded_controller_play,
        var pauseDrawable: Int = R.drawable.cast_ic_expanded_controller_pause,
        var stopDrawable: Int = R.drawable.cast_ic_expanded_controller_stop
    )

    private var mediaController: UIMediaController? = null

    @LayoutRes
    abstract fun getLayoutId(): Int
    abstract fun getDeviceTextView(): TextView?
    abstract fun getTitleTextView(): TextView?
    abstract fun getSubTitleTextView(): TextView?
    abstract fun getPositionTextView(): TextView?
    abstract fun getDurationTextView(): TextView?
    abstract fun getBackgroundImageView(): ImageView?
    abstract fun getRewindButton(): ImageView?
    abstract fun getForwardButton(): ImageView?
    abstract fun getPlayPause(): ImageView?
    abstract fun getMuteButton(): ImageView?
    abstract fun getSeekBar(): SeekBar?
    @StyleRes
    abstract fun getThemeStyleRes(): Int
    abstract fun setDrawables(drawableSet: DrawableSet)

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(getThemeStyleRes())
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())

        val drawableSet = DrawableSet()
        setDrawables(drawableSet)
        val controller = UIMediaController(this)
        mediaController = controller

        getDeviceTextView()?.text =
            CastContext.getSharedInstance()?.sessionManager?.currentCastSession?.castDevice?.friendlyName
        getTitleTextView()?.let { controller.bindTextViewToMetadataOfCurrentItem(it, MediaMetadata.KEY_TITLE) }
        getSubTitleTextView()?.let { controller.bindTextViewToSmartSubtitle(it) }
        getPositionTextView()?.let { controller.bindTextViewToStreamPosition(it, true) }
        getDurationTextView()?.let { controller.bindTextViewToStreamDuration(it) }
        getBackgroundImageView()?.let {
            controller.bindImageViewToImageOfCurrentItem(
                it,
                ImageHints(ImagePicker.IMAGE_TYPE_EXPANDED_CONTROLLER_BACKGROUND, 0, 0),
                R.drawable.cast_album_art_placeholder
            )
        }
        getRewindButton()?.let { controller.bindViewToRewind(it, SKIP_MS) }
        getForwardButton()?.let { controller.bindViewToForward(it, SKIP_MS) }
        getPlayPause()?.let {
            controller.bindImageViewToPlayPauseToggle(
                it,
                ContextCompat.getDrawable(this, drawableSet.playDrawable)!!,
                ContextCompat.getDrawable(this, drawableSet.pauseDrawable)!!,
                ContextCompat.getDrawable(this, drawableSet.stopDrawable)!!,
                null,
                true
            )
        }
        getMuteButton()?.let { controller.bindImageViewToMuteToggle(it) }
        getSeekBar()?.let { controller.bindSeekBar(it) }
    }

    override fun onDestroy() {
        mediaController?.dispose()
        mediaController = null
        super.onDestroy()
    }
}
