/*
 * Inflates the subclass's layout, attaches a fade-in/out visibility helper to the container the
 * subclass picks, and then hands the view to bindControls. onCreateControls must run first,
 * because it sets view and avvPlayerControlVisibilityV2. The scrub callbacks then use that helper
 * to keep the controls up while scrubbing and to restart the hide timer afterwards. Most other
 * callbacks do nothing here, so subclasses override only what they need.
 */
package ag.sportradar.avvplayer.player.controls

import ag.sportradar.avvplayer.config.AVVConfig
import ag.sportradar.avvplayer.player.controls.progress.LiveIndicatorState
import ag.sportradar.avvplayer.player.mediasession.MediaControllable
import ag.sportradar.avvplayer.player.modes.ModeControllable
import ag.sportradar.avvplayer.player.skin.Skin
import ag.sportradar.avvplayer.player.tracks.AVVTracks

import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

abstract class AVVDefaultControlOverlayDelegate : AVVControlOverlayDelegate {
    abstract fun getLayoutId(): Int

    abstract fun controlViewContainer(view: View): ViewGroup?

    abstract fun bindControls(view: View, controlBinding: PlayerControlBinding, skin: Skin)

    /**
     * Both stay null until onCreateControls runs; the helper also stays null when
     * controlViewContainer returns null.
     */
    var view: View? = null
    var avvPlayerControlVisibilityV2: AVVPlayerControlVisibilityV2? = null

    override fun onCreateControls(
        parent: ViewGroup,
        controlBinding: PlayerControlBinding,
        mediaControllable: MediaControllable,
        modeControllable: ModeControllable,
        config: AVVConfig,
    ): View {
        // attachToRoot is false, so parent only supplies layout params and the view is not added
        // to it here.
        view = LayoutInflater.from(parent.context).inflate(getLayoutId(), parent, false)
        if (view == null) throw RuntimeException("DefaultControlOverlay view is null")

        // The root is cast to ViewGroup and becomes the toggle view, so a click anywhere on it
        // fades the controls in or out; a hide delay of 0 disables auto-hiding.
        controlViewContainer(view!!)?.let { controlsContainer ->
            avvPlayerControlVisibilityV2 = AVVPlayerControlVisibilityV2(
                view as ViewGroup,
                controlsContainer,
                500L,
                config.timeSkip.controlBarHideDelayMs
            )
            avvPlayerControlVisibilityV2?.apply {
                // Assigning the listener reports the current visibility at once, then forwards
                // every later change to controlBinding.
                visibilityChangeListener = object : AVVPlayerControlVisibilityV2.ControlVisibilityListener {
                    override fun onVisibilityChanged(visible: Boolean) {
                        controlBinding.onControlVisibilityChanged(visible)
                    }
                }
            }
        }
        bindControls(view!!, controlBinding, config.skin)
        return view!!
    }

    override fun onDVRState(isLive: Boolean) {
        // Do nothing
    }

    override fun onPlayClicked() {
        // Do nothing
    }

    override fun onPauseClicked() {
        // Do nothing
    }

    override fun onChromeCastButtonAvailable(available: Boolean) {
        // Do nothing
    }

    override fun onControlVisibilityChanged(visible: Boolean) {
        // Do nothing
    }

    override fun onDVRStateUpdated(state: LiveIndicatorState) {
        // Do nothing
    }

    override fun onTracksChanged(tracks: AVVTracks) {
        // Do nothing
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?, mediaControllable: MediaControllable, config: AVVConfig?) {
        // Do nothing
    }

    override fun onTimeBarUpdated(progressMs: Long, durationMs: Long) {
        // Do nothing
    }

    /**
     * show(true) cancels any pending hide, so the controls stay up for the whole scrub.
     */
    override fun onTimeBarScrubStart(progressMs: Long) {
        avvPlayerControlVisibilityV2?.show(true)
    }

    /**
     * The controls fade out after the hide delay, or stay visible if that delay is 0.
     */
    override fun onTimeBarScrubStop(progressMs: Long) {
        avvPlayerControlVisibilityV2?.hideAfterDelay()
    }
}
