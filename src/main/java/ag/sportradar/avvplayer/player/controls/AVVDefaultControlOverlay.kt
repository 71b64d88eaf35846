/*
 * Fills the player's control layout. getLayoutId names the layout, and bindControls looks up each
 * control through an overridable finder; when that view exists, it hands it to
 * PlayerControlBinding with its drawables, item layout and skin. Absent views are skipped, so a
 * subclass can drop a control by returning null from its finder or point it at another id by
 * overriding it. The settings panel is toggled locally against the control background, and the
 * settings button shows only when a track list is non-empty. Scrubbing the time bar keeps the
 * controls visible until the scrub ends.
 */
package ag.sportradar.avvplayer.player.controls

import ag.sportradar.avvplayer.R
import ag.sportradar.avvplayer.player.skin.Skin
import ag.sportradar.avvplayer.player.tracks.AVVTracks
import ag.sportradar.avvplayer.player.ui.view.AVVTimebar
import ag.sportradar.avvplayer.util.AVVLog

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.mediarouter.app.MediaRouteButton

/**
 * Default implementation of AVV player controls overlay, which is using following components:
 * - [AVVTimebar] from Avv library for seekBar
 * - [MediaRouteButton] for chromecast casting
 * - [ImageView] buttons for play/pause, forward, backward, live indicator and fullscreen button
 */
open class AVVDefaultControlOverlay : AVVDefaultControlOverlayDelegate() {

    /**
     * @return [LayoutRes] to be used as a view for custom player controls
     */
    override fun getLayoutId(): Int = R.layout.avv_videoplayer_controls

    /**
     * Returns the controlViewContainer child of the given root, or null if the layout lacks it.
     */
    override fun controlViewContainer(view: View): ViewGroup? {
        return view.findViewById(R.id.controlViewContainer)
    }

    /**
     * Binds player controls to a layout with provided [view] as a root.
     */
    override fun bindControls(view: View, controlBinding: PlayerControlBinding, skin: Skin) {
        playPauseButtonImageView(view)?.let {
            controlBinding.bindPlayPauseButton(
                it,
                R.drawable.ic_avv_play,
                R.drawable.ic_avv_pause,
                skin
            )
        }
        fullscreenButtonImageView(view)?.let {
            controlBinding.bindFullscreenButton(
                it,
                R.drawable.ic_avv_fullscreen_enter,
                R.drawable.ic_avv_fullscreen_exit
            )
        }
        liveIndicatorButtonImageView(view)?.let {
            controlBinding.bindLiveIndicatorView(it, R.drawable.ic_avv_live_indicator, skin)
        }
        promotionButtonTextView(view)?.let { controlBinding.bindPromotionButton(it) }
        mediaRouteButton(view)?.let { controlBinding.bindChromecastButton(it) }
        positionScrubberTimebar(view)?.let { controlBinding.bindTimeBar(it, skin) }
        durationLabelTextView(view)?.let { controlBinding.bindDurationView(it, skin) }
        positionLabelTextView(view)?.let { controlBinding.bindPositionView(it, skin) }
        fastForwardButtonImageView(view)?.let { controlBinding.bindFastForwardButton(it, skin) }
        rewindButtonImageView(view)?.let { controlBinding.bindRewindButton(it, skin) }
        // The title view may be null; only the container decides whether the selection gets bound.
        audioSelectionLinearLayout(view)?.let {
            controlBinding.bindAudioSelectionView(
                audioSelectionTitleView(view), it,
                R.layout.avv_item_language, skin
            )
        }

        subtitleSelectionLinearLayout(view)?.let {
            controlBinding.bindSubtitleSelectionView(
                subtitleSelectionTitleView(view), it,
                R.layout.avv_item_language, skin
            )
        }

        bitrateSelectionLinearLayout(view)?.let {
            controlBinding.bindQualitySelectionView(
                bitrateSelectionTitleView(view), it,
                R.layout.avv_item_language, skin
            )
        }

        // Runs last and, unlike the optional lookups above, expects settingsButton and
        // closeSettingsButton to exist in the layout.
        bindSettingsButton(view)
    }

    /**
     * The two listeners swap settingContainer and controlBackground between VISIBLE and GONE. Each
     * checks the current state first, so repeated taps on the same button change nothing.
     */
    open fun bindSettingsButton(view: View) {
        view.findViewById<ImageView>(R.id.settingsButton).setOnClickListener {
            if (view.findViewById<ConstraintLayout>(R.id.settingContainer).visibility == View.GONE) {
                view.findViewById<ConstraintLayout>(R.id.settingContainer).visibility = View.VISIBLE
                view.findViewById<ConstraintLayout>(R.id.controlBackground).visibility = View.GONE
            }
        }
        view.findViewById<ImageView>(R.id.closeSettingsButton).setOnClickListener {
            if (view.findViewById<ConstraintLayout>(R.id.settingContainer).visibility == View.VISIBLE) {
                view.findViewById<ConstraintLayout>(R.id.settingContainer).visibility = View.GONE
                view.findViewById<ConstraintLayout>(R.id.controlBackground).visibility = View.VISIBLE
            }
        }
    }

    /**
     * By default the audio, subtitle and quality lookups all resolve the same languageGroup and
     * languageTitle views; a RadioGroup is a LinearLayout, so it fits the return type.
     */
    open fun audioSelectionLinearLayout(view: View): LinearLayout? {
        return view.findViewById<RadioGroup>(R.id.languageGroup)
    }

    open fun audioSelectionTitleView(view: View): View? {
        return view.findViewById<TextView>(R.id.languageTitle)
    }

    open fun subtitleSelectionLinearLayout(view: View): LinearLayout? {
        return view.findViewById<RadioGroup>(R.id.languageGroup)
    }

    open fun subtitleSelectionTitleView(view: View): View? {
        return view.findViewById<TextView>(R.id.languageTitle)
    }

    open fun bitrateSelectionLinearLayout(view: View): LinearLayout? {
        return view.findViewById<RadioGroup>(R.id.languageGroup)
    }

    open fun bitrateSelectionTitleView(view: View): View? {
        return view.findViewById<TextView>(R.id.languageTitle)
    }

    open fun rewindButtonImageView(view: View): ImageView? {
        return view.findViewById(R.id.rewindButton)
    }

    open fun fastForwardButtonImageView(view: View): ImageView? {
        return view.findViewById(R.id.fastForwardButton)
    }

    open fun positionLabelTextView(view: View): TextView? {
        return view.findViewById(R.id.position)
    }

    open fun durationLabelTextView(view: View): TextView? {
        return view.findViewById(R.id.duration)
    }

    open fun positionScrubberTimebar(view: View): AVVTimebar? {
        return view.findViewById(R.id.timeBar)
    }

    open fun mediaRouteButton(view: View): MediaRouteButton? {
        return view.findViewById(R.id.chromecast)
    }

    open fun promotionButtonTextView(view: View): TextView? {
        return view.findViewById(R.id.promoButton)
    }

    open fun playPauseButtonImageView(view: View): ImageView? {
        return view.findViewById(R.id.playPauseButton)
    }

    open fun fullscreenButtonImageView(view: View): ImageView? {
        return view.findViewById(R.id.fullscreenButton)
    }

    open fun liveIndicatorButtonImageView(view: View): ImageView? {
        return view.findViewById(R.id.liveindicator)
    }

    /**
     * Shows the settings button when at least one of the audio, subtitle or bitrate lists is
     * non-empty and hides it otherwise; when view is null nothing changes.
     */
    override fun onTracksChanged(tracks: AVVTracks) {
        val trackAvailable =
            tracks.audioTracks.isEmpty().not() || tracks.subtitleTracks.isEmpty().not() || tracks.bitrateTracks.isEmpty().not()
        view?.findViewById<ImageView>(R.id.settingsButton)?.visibility =
            if (trackAvailable) View.VISIBLE else View.GONE

        // Bitrate tracks are only logged here.
        tracks.bitrateTracks.forEach {
            AVVLog.d("VideoTracks", it.toString())
        }
    }

    /**
     * Forces the controls visible for the whole drag, and onTimeBarScrubStop then schedules them
     * to hide after a delay; both do nothing when avvPlayerControlVisibilityV2 is null.
     */
    override fun onTimeBarScrubStart(progressMs: Long) {
        avvPlayerControlVisibilityV2?.show(true)
    }

    override fun onTimeBarScrubStop(progressMs: Long) {
        avvPlayerControlVisibilityV2?.hideAfterDelay()
    }
}
