package ag.sportradar.avvplayer.player.controls

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Handler
import android.view.View
import android.view.ViewGroup

private const val DEFAULT_CONTROLS_FADE_ANIMATION_DURATION = 500L
private const val DEFAULT_CONTROLS_SHOW_TIME_INTERVAL = 3000L

/**
 * Provides control view visibility behavior. Clicking the toggle view fades the controls container
 * in or out. After being shown, the controls fade out again after the show time duration.
 * The default show time is 3 sec, but it can be set to 0 to prevent the controls from fading out.
 *
 * @param toggleView view that toggles the controls when clicked
 * @param controlsContainerView view that is faded in/out
 * @param animationDuration duration of the fade in/out; in ms; the default is 500ms
 * @param showTimeDuration delay before the controls fade out; in ms; the default is 3000ms
 */
class AVVPlayerControlVisibilityV2(
    toggleView: ViewGroup,
    private val controlsContainerView: ViewGroup,
    private val animationDuration: Long = DEFAULT_CONTROLS_FADE_ANIMATION_DURATION,
    private val showTimeDuration: Long = DEFAULT_CONTROLS_SHOW_TIME_INTERVAL,
) {
    private var animator: AnimatorSet? = null
    private var fadingOut = false
    /**
     * A Handler built without a Looper uses the constructing thread's Looper, so this class must
     * be created on a Looper thread such as the main thread. Posted hides run on that thread.
     */
    private val handler = Handler()
    var visibilityChangeListener: ControlVisibilityListener? = null
        set(value) {
            field = value
            // New listeners are told the current state at once, not only on the next change.
            value?.onVisibilityChanged(areControlsVisible())
        }

    /**
     * Animator listener with no-op cancel and repeat callbacks.
     */
    abstract class VisibilityAnimationListener : Animator.AnimatorListener {
        override fun onAnimationCancel(animator: Animator) {
            // Do nothing
        }

        override fun onAnimationRepeat(animator: Animator) {
            // Do nothing
        }
    }

    interface ControlVisibilityListener {
        fun onVisibilityChanged(visible: Boolean)
    }

    init {
        toggleView.setOnClickListener {
            toggle()
        }
        // Construction starts the auto-hide timer, so controls that start visible fade out after
        // showTimeDuration without any interaction.
        hideAfterDelay()
    }

    private fun setControlViewGone() {
        controlsContainerView.visibility = View.GONE
    }

    private fun setChildViewsVisible() {
        // Visibility is changed only when it differs, which avoids a layout pass at every fade
        // start.
        if (controlsContainerView.visibility != View.VISIBLE) {
            controlsContainerView.visibility = View.VISIBLE
            controlsContainerView.requestLayout()
        }
    }

    fun hideAfterDelay() {
        if (showTimeDuration > 0) {
            // A showTimeDuration of 0 or less disables auto-hide. Every fade clears all pending
            // hides before it starts.
            handler.postDelayed({ hide() }, showTimeDuration)
        }
    }

    /**
     * Fades the controls in or out depending on their current visibility
     */
    fun toggle() {
        if (areControlsVisible()) {
            animateFadeOut()
        } else {
            animateFadeIn(false)
        }
    }

    private fun areControlsVisible(): Boolean {
        // Controls that are fading out count as hidden, so show and toggle fade them back in.
        return controlsContainerView.visibility == View.VISIBLE && !fadingOut
    }

    /**
     * Fades out the controls if they are visible
     */
    internal fun hide() {
        if (areControlsVisible()) {
            animateFadeOut()
        }
    }

    fun show(lockVisible: Boolean) {
        // show controls only when they are not visible. otherwise have nothing to do
        if (!areControlsVisible()) {
            // fading in with either delayed hiding or locked visibility
            animateFadeIn(lockVisible)
        } else {
            // already visible: cancel the pending hide to lock visibility
            if (lockVisible) {
                // A null token removes every pending hide posted on this handler.
                handler.removeCallbacksAndMessages(null)
            }
        }
    }

    private fun animateFadeIn(lockVisible: Boolean) {
        // Cancelling the running fade ends it first; a canceled fade-out leaves the container GONE
        // until this fade-in starts.
        animator?.cancel()
        animator = AnimatorSet()
        animator!!.duration = animationDuration
        animator!!.addListener(object : VisibilityAnimationListener() {
            override fun onAnimationStart(animator: Animator) {
                visibilityChangeListener?.onVisibilityChanged(true)
                // make sure that just before animation start the elements are visible
                setChildViewsVisible()
            }

            override fun onAnimationEnd(animator: Animator) {
                // A locked fade-in schedules no hide. Only a later hideAfterDelay call restarts
                // the timer.
                if (!lockVisible) {
                    hideAfterDelay()
                }
            }
        })
        handler.removeCallbacksAndMessages(null)
        animator!!.cancel()
        animator!!.playTogether(createFadeInAnimator(controlsContainerView))
        animator!!.start()
    }

    private fun animateFadeOut() {
        animator?.cancel()
        fadingOut = true
        animator = AnimatorSet()
        animator!!.duration = animationDuration
        animator!!.addListener(object : VisibilityAnimationListener() {
            override fun onAnimationStart(animator: Animator) {
                visibilityChangeListener?.onVisibilityChanged(false)
                // The container stays VISIBLE while its alpha drops and becomes GONE only at the
                // end. Until then, fadingOut makes areControlsVisible return false.
                setChildViewsVisible()
            }

            override fun onAnimationEnd(animator: Animator) {
                // GONE is the state that makes the next toggle fade in.
                fadingOut = false
                setControlViewGone()
            }
        })
        handler.removeCallbacksAndMessages(null)
        animator!!.cancel()
        animator!!.playTogether(createFadeOutAnimator(controlsContainerView))
        animator!!.start()
    }

    private fun createFadeInAnimator(view: View): Animator {
        return ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)
    }

    private fun createFadeOutAnimator(view: View): Animator {
        // Starts from the current alpha, so a fade-out that interrupts a fade-in at alpha 0.4 goes
        // from 0.4 to 0 without jumping back to 1.
        return ObjectAnimator.ofFloat(view, "alpha", view.alpha, 0f)
    }


    fun hideControlImmediately() {
        if (areControlsVisible()) {
            animateFadeOut()
        }
    }

}
