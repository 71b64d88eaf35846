/*
 * Concrete Cast expanded controller activity that maps each view the base class asks for to an id
 * in avv_cast_expanded_controller, supplies no mute button and keeps the default drawables. On
 * creation it also wires the Cast route button and a close button that finishes the activity.
 */
package ag.sportradar.avvplayer.player.chromecast.widgets

import ag.sportradar.avvplayer.R

import android.os.Bundle
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView

import androidx.mediarouter.app.MediaRouteButton

import com.google.android.gms.cast.framework.CastButtonFactory

class AVVDefaultCastExpandedController : AVVAbsCastExpandedController() {

    override fun getLayoutId() = R.layout.avv_cast_expanded_controller

    override fun getDeviceTextView(): TextView? = findViewById(R.id.device_information)

    override fun getTitleTextView(): TextView? = findViewById(R.id.media_title)

    override fun getSubTitleTextView(): TextView? = findViewById(R.id.media_subtitle)

    override fun getPositionTextView(): TextView? = findViewById(R.id.start_text)

    override fun getDurationTextView(): TextView? = findViewById(R.id.end_text)

    override fun getBackgroundImageView(): ImageView? =
        findViewById(R.id.background_image_view)

    override fun getRewindButton(): ImageView? = findViewById(R.id.button_rewind)

    override fun getForwardButton(): ImageView? = findViewById(R.id.button_forward)

    override fun getPlayPause(): ImageView? = findViewById(R.id.button_play_pause_toggle)

    override fun getMuteButton(): ImageView? = null

    override fun getSeekBar(): SeekBar? = findViewById(R.id.seek_bar)

    override fun getThemeStyleRes() = R.style.Theme_AppCompat_Light_NoActionBar

    /**
     * Leaves the DrawableSet untouched, so the base class defaults apply.
     */
    override fun setDrawables(drawableSet: DrawableSet) {}

    override fun onCreate(savedInstance: Bundle?) {
        super.onCreate(savedInstance)
        CastButtonFactory.setUpMediaRouteButton(this, findViewById<MediaRouteButton>(R.id.mediaRouteButton))
        // setOnClickListener is called directly on the lookup result, so the layout must contain
        // closeButton.
        findViewById<ImageView>(R.id.closeButton).setOnClickListener { finish() }
    }

}
