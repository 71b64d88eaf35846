/*
 * Builds a remote-control player overlay on top of AVVDefaultControlOverlay. It names its layout
 * and control container and binds the play/pause button, live indicator, time bar, duration and
 * position views through the given PlayerControlBinding. It returns null for bitrate, subtitle,
 * audio, rewind, fast-forward, fullscreen, promotion and media-route views, and leaves settings
 * binding empty. Remote keys arrive in onKeyDown, which drives the MediaControllable and changes
 * visibility through avvPlayerControlVisibilityV2.
 */
package ag.sportradar.avvplayer.player.controls

import ag.sportradar.avvplayer.R
import ag.sportradar.avvplayer.config.AVVConfig
import ag.sportradar.avvplayer.player.mediasession.MediaControllable
import ag.sportradar.avvplayer.player.skin.Skin

import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.mediarouter.app.MediaRouteButton

/**
 * A control overlay for TV apps
 */
class TvControls : AVVDefaultControlOverlay() {

    override fun getLayoutId(): Int {
        return R.layout.tv_videoplayer_controls
    }

    override fun controlViewContainer(view: View): ViewGroup {
        return view.findViewById(R.id.controlViewContainer)
    }

    /**
     * Each view is found by id in the inflated layout and passed to the binding together with the
     * skin. The play/pause button receives the play drawable first and the pause drawable second.
     */
    override fun bindControls(view: View, controlBinding: PlayerControlBinding, skin: Skin) {
        controlBinding.bindPlayPauseButton(
            view.findViewById(R.id.playPauseButton),
            R.drawable.ic_avv_play,
            R.drawable.ic_avv_pause,
            skin
        )

        controlBinding.bindLiveIndicatorView(view.findViewById<ImageView>(R.id.liveindicator), R.drawable.ic_avv_live_indicator, skin)
        controlBinding.bindTimeBar(view.findViewById(R.id.timeBar), skin)
        controlBinding.bindDurationView(view.findViewById<TextView>(R.id.duration), skin)
        controlBinding.bindPositionView(view.findViewById<TextView>(R.id.position), skin)
    }

    /**
     * From here through mediaRouteButton, every lookup returns null and bindSettingsButton does
     * nothing, so this overlay supplies none of these views.
     */
    override fun bitrateSelectionTitleView(view: View): View? {
        return null
    }

    override fun bitrateSelectionLinearLayout(view: View): LinearLayout? {
        return null
    }

    override fun subtitleSelectionTitleView(view: View): View? {
        return null
    }

    override fun subtitleSelectionLinearLayout(view: View): LinearLayout? {
        return null
    }

    override fun audioSelectionTitleView(view: View): View? {
        return null
    }

    override fun audioSelectionLinearLayout(view: View): LinearLayout? {
        return null
    }

    override fun rewindButtonImageView(view: View): ImageView? {
        return null
    }

    override fun fastForwardButtonImageView(view: View): ImageView? {
        return null
    }

    override fun fullscreenButtonImageView(view: View): ImageView? {
        return null
    }

    override fun promotionButtonTextView(view: View): TextView? {
        return null
    }

    override fun bindSettingsButton(view: View) {}

    override fun mediaRouteButton(view: View): MediaRouteButton? {
        return null
    }

    /**
     * Only these four key codes have an effect and all others fall through the when. The event
     * argument is never read.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?, mediaControllable: MediaControllable, config: AVVConfig?) {
        when (keyCode) {
            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                // The step falls back to 10 seconds when config, timeSkip or seekButtonSeconds is
                // null. For example, 15 seconds gives 15 * 1000L = 15000 ms, computed as a Long.
                val seekSeconds = config?.timeSkip?.seekButtonSeconds ?: 10
                // Locks the overlay visible, so repeated D-pad seeks keep it on screen.
                avvPlayerControlVisibilityV2?.show(lockVisible = true)
                mediaControllable.fastForward(seekSeconds * 1000L)
            }
            KeyEvent.KEYCODE_DPAD_LEFT -> {
                // This uses the same step as the right key, applied backwards through rewind.
                val seekSeconds = config?.timeSkip?.seekButtonSeconds ?: 10
                avvPlayerControlVisibilityV2?.show(lockVisible = true)
                mediaControllable.rewind(seekSeconds * 1000L)
            }
            KeyEvent.KEYCODE_DPAD_CENTER -> {
                // A center press flips visibility without locking it.
                avvPlayerControlVisibilityV2?.toggle()
            }
            KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE -> {
                // Pausing shows the controls, which hide again after the show time. Resuming
                // hides them right away.
                if (mediaControllable.isPlaying) {
                    mediaControllable.pause()
                    avvPlayerControlVisibilityV2?.show(lockVisible = false)
                } else {
                    mediaControllable.play()
                    avvPlayerControlVisibilityV2?.hide()
                }
            }
        }
    }
}
