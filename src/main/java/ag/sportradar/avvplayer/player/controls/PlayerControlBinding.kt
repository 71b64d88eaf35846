package ag.sportradar.avvplayer.player.controls

import ag.sportradar.avvplayer.player.controls.ui.AudioTrackSelection
import ag.sportradar.avvplayer.player.controls.ui.BitrateTrackSelection
import ag.sportradar.avvplayer.player.controls.ui.ChromecastButton
import ag.sportradar.avvplayer.player.controls.ui.DurationLabel
import ag.sportradar.avvplayer.player.controls.ui.FastForwardSkipButton
import ag.sportradar.avvplayer.player.controls.ui.FullscreenButton
import ag.sportradar.avvplayer.player.controls.ui.LiveIndicatorButton
import ag.sportradar.avvplayer.player.controls.ui.PauseButton
import ag.sportradar.avvplayer.player.controls.ui.PlayButton
import ag.sportradar.avvplayer.player.controls.ui.PlayPauseButton
import ag.sportradar.avvplayer.player.controls.ui.PositionLabel
import ag.sportradar.avvplayer.player.controls.ui.PositionScrubber
import ag.sportradar.avvplayer.player.controls.ui.PromoButton
import ag.sportradar.avvplayer.player.controls.ui.ReplayButton
import ag.sportradar.avvplayer.player.controls.ui.RewindSkipButton
import ag.sportradar.avvplayer.player.controls.ui.SubTitleTrackSelection
import ag.sportradar.avvplayer.player.feature.AVVFeatureType
import ag.sportradar.avvplayer.player.skin.Skin
import ag.sportradar.avvplayer.player.ui.view.AVVTimebar

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.mediarouter.app.MediaRouteButton

/**
 * What a control overlay uses to hook its views up to the player. Each element type has a bind
 * method; the view overloads wrap a plain view in the default element for it.
 */
interface PlayerControlBinding {

    /**
     * Whether the overlay currently shows its controls.
     */
    var controlsVisible: Boolean

    fun onControlVisibilityChanged(visible: Boolean) {
        controlsVisible = visible
    }

    /**
     * Shows the overlay that offers the given premium feature.
     */
    fun showFeatureOverlay(feature: AVVFeatureType)

    fun bindPositionScrubber(scrubber: PositionScrubber<*>)

    fun bindTimeBar(timeBar: AVVTimebar, skin: Skin?)

    fun bindSubtitleSelectionView(subtitleSelection: SubTitleTrackSelection<*>)

    /**
     * [textViewResource] is the layout inflated for each track row; it must be a TextView.
     */
    fun bindSubtitleSelectionView(
        titleView: View?,
        linearLayout: LinearLayout,
        @LayoutRes textViewResource: Int,
        skin: Skin?
    )

    fun bindAudioSelectionView(audioSelection: AudioTrackSelection<*>)

    fun bindAudioSelectionView(
        titleView: View?,
        linearLayout: LinearLayout,
        @LayoutRes textViewResource: Int,
        skin: Skin?
    )

    fun bindQualitySelectionView(qualitySelection: BitrateTrackSelection<*>)

    fun bindQualitySelectionView(
        titleView: View?,
        linearLayout: LinearLayout,
        @LayoutRes textViewResource: Int,
        skin: Skin?
    )

    fun bindPositionView(positionLabel: PositionLabel<*>)

    fun bindPositionView(view: TextView, skin: Skin?)

    fun bindDurationView(durationView: DurationLabel<*>)

    fun bindDurationView(view: TextView, skin: Skin?)

    fun bindLiveIndicatorView(liveIndicatorButton: LiveIndicatorButton<*>)

    fun bindLiveIndicatorView(view: ImageView, @DrawableRes drawable: Int, skin: Skin?)

    fun bindLiveIndicatorView(
        view: ImageView,
        @DrawableRes liveDrawable: Int,
        @DrawableRes dvrDrawable: Int,
        skin: Skin?
    )

    fun bindRewindButton(rewindButton: RewindSkipButton<*>)

    fun bindRewindButton(rewindButton: ImageView, skin: Skin?)

    fun bindFastForwardButton(fastForwardButton: FastForwardSkipButton<*>)

    fun bindFastForwardButton(fastForwardButton: ImageView, skin: Skin?)

    fun bindPlayButton(button: PlayButton<*>)

    fun bindPlayButton(playButton: ImageView, skin: Skin?)

    fun bindPauseButton(pauseButton: PauseButton<*>)

    fun bindPauseButton(imageView: ImageView, skin: Skin?)

    fun bindPlayPauseButton(playPauseButton: PlayPauseButton<*>)

    fun bindPlayPauseButton(
        playPauseButton: ImageView,
        @DrawableRes playDrawable: Int,
        @DrawableRes pauseDrawable: Int,
        skin: Skin?
    )

    fun bindFullscreenButton(fullscreenButton: FullscreenButton<*>)

    fun bindFullscreenButton(
        modeToggleButton: ImageView,
        @DrawableRes enterFullscreenDrawableRes: Int,
        @DrawableRes exitFullscreenDrawableRes: Int,
        skin: Skin? = null
    )

    fun bindReplayButton(replayButton: ReplayButton<*>)

    fun bindReplayButton(replayButton: ImageView, skin: Skin?)

    fun bindPromotionButton(promoButton: PromoButton<*>)

    fun bindPromotionButton(promoButton: TextView)

    fun bindChromecastButton(castButton: ChromecastButton<*>)

    fun bindChromecastButton(mediaRouteButton: MediaRouteButton)

    fun bindBackground(backgroundView: View, skin: Skin?)
}
