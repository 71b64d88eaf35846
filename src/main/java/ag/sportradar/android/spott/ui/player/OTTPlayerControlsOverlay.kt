/*
 * Player control overlay that binds the player library's standard widgets and adds app-specific
 * extras. `onCreateControls` stores the config before handing control to the superclass.
 * `bindControls` then keeps the binding, wires the widgets, sets the picture-in-picture and
 * fullscreen buttons, and replays the last login, premium and feature values into the app's player
 * UI delegate. `createAdditionalControls` can be called at any time. It stores its arguments and
 * builds controls only once the view, binding and config all exist.
 */
package ag.sportradar.android.spott.ui.player

import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.api.model.PremiumFeatures
import ag.sportradar.android.spott.getApp
import ag.sportradar.avvplayer.config.AVVConfig
import ag.sportradar.avvplayer.player.controls.AVVDefaultControlOverlayDelegate
import ag.sportradar.avvplayer.player.controls.AVVPlayerControlVisibilityV2
import ag.sportradar.avvplayer.player.controls.PlayerControlBinding
import ag.sportradar.avvplayer.player.mediasession.MediaControllable
import ag.sportradar.avvplayer.player.modes.ModeControllable
import ag.sportradar.avvplayer.player.skin.Skin
import ag.sportradar.avvplayer.player.tracks.AVVTracks
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.mediarouter.app.MediaRouteButton

class OTTPlayerControlsOverlay(
    private val context: Context
) : AVVDefaultControlOverlayDelegate() {

    /**
     * Set in `bindControls`; until then `createAdditionalControls` only stores its arguments.
     */
    private var controlBinding: PlayerControlBinding? = null
    private var config: AVVConfig? = null
    /**
     * The last values passed to `createAdditionalControls`, kept so that binding can rebuild the
     * extra controls with them.
     */
    private var isLoggedIn: Boolean = false
    private var isPremium: Boolean = false
    private var features: List<PremiumFeatures.Feature> = emptyList()
    /**
     * Assigned at the end of `bindControls`, so `hideControls` must not be called before binding
     * or it throws `UninitializedPropertyAccessException`.
     */
    private lateinit var controlsVisibility: AVVPlayerControlVisibilityV2

    override fun getLayoutId(): Int = R.layout.ott_player_controls

    /**
     * Keeps the config first, so the additional controls replayed while binding can be built.
     */
    override fun onCreateControls(
        parent: ViewGroup,
        controlBinding: PlayerControlBinding,
        mediaControllable: MediaControllable,
        modeControllable: ModeControllable,
        config: AVVConfig
    ): View {
        this.config = config
        return super.onCreateControls(parent, controlBinding, mediaControllable, modeControllable, config)
    }

    override fun bindControls(view: View, controlBinding: PlayerControlBinding, skin: Skin) {
        this.controlBinding = controlBinding
        // Calls the private overload that binds the library-managed widgets to their views.
        bindControls(controlBinding, view, skin)
        // Picture-in-picture is offered only when the host is a `PlayerActivity`, the device runs
        // API 26 (Android O) or later, and the device reports the picture-in-picture feature. Any
        // of these missing hides the button.
        val pictureInPictureModeEnabled =
            (context is PlayerActivity) && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && context.packageManager.hasSystemFeature(
                PackageManager.FEATURE_PICTURE_IN_PICTURE
            ))
        view.findViewById<ImageView>(R.id.pipButton).visibility =
            if (pictureInPictureModeEnabled) View.VISIBLE else View.GONE
        // The safe cast makes a tap do nothing when the host is not a `PlayerActivity`.
        view.findViewById<ImageView>(R.id.pipButton).setOnClickListener {
            (context as? PlayerActivity)?.startPiPMode()
        }
        // Fullscreen toggling is offered only when the overlay lives in a `PlayerActivity`.
        view.findViewById<ImageView>(R.id.fullscreenButton).visibility =
            if ((context is PlayerActivity)) View.VISIBLE else View.GONE
        // Rebuilds the extra controls from the stored state, since values given before binding
        // could not be applied then.
        createAdditionalControls(isLoggedIn, isPremium, features)
        controlsVisibility =
            AVVPlayerControlVisibilityV2(
                view as ViewGroup,
                view.findViewById<ConstraintLayout>(R.id.controls),
                500L,
                3000L
            )
    }

    override fun controlViewContainer(view: View) = view.findViewById(R.id.controls) as ViewGroup

    /**
     * Subtitle controls are shown only when the new tracks include at least one subtitle track.
     */
    override fun onTracksChanged(tracks: AVVTracks) {
        val subtitleContainer = view?.findViewById<LinearLayout>(R.id.subTitleContainer)
        subtitleContainer?.visibility =
            if (!tracks.subtitleTracks.isEmpty()) View.VISIBLE else View.GONE
        super.onTracksChanged(tracks)
    }

    /**
     * Left empty and without a call to super, so the default delegate's key handling does not run.
     */
    override fun onKeyDown(
        keyCode: Int,
        event: KeyEvent?,
        mediaControllable: MediaControllable,
        config: AVVConfig?
    ) {
    }

    private fun bindControls(controlBinding: PlayerControlBinding, view: View, skin: Skin) {
        controlBinding.bindChromecastButton(view.findViewById<MediaRouteButton>(R.id.castButton))
        controlBinding.bindTimeBar(view.findViewById(R.id.timeBar), skin)
        controlBinding.bindDurationView(view.findViewById(R.id.duration), skin)
        controlBinding.bindPositionView(view.findViewById(R.id.position), skin)
        controlBinding.bindFastForwardButton(view.findViewById(R.id.fastForwardButton), skin)
        controlBinding.bindRewindButton(view.findViewById(R.id.rewindButton), skin)
        // The enter and exit drawables come from the player library's resources, not the app's.
        controlBinding.bindFullscreenButton(
            view.findViewById(R.id.fullscreenButton),
            ag.sportradar.avvplayer.R.drawable.ic_avv_fullscreen_enter,
            ag.sportradar.avvplayer.R.drawable.ic_avv_fullscreen_exit, skin
        )
        controlBinding.bindPlayPauseButton(
            view.findViewById(R.id.playPauseButton), ag.sportradar.avvplayer.R.drawable.ic_avv_play,
            ag.sportradar.avvplayer.R.drawable.ic_avv_pause, skin
        )
        // Subtitle options are inflated with the library's language item layout.
        controlBinding.bindSubtitleSelectionView(
            view.findViewById(R.id.subtitleOptionsTitle),
            view.findViewById(R.id.subtitleOptions), R.layout.avv_item_language, skin
        )
    }

    fun hideControls() {
        controlsVisibility.hideControlImmediately()
    }

    fun createAdditionalControls(
        isLoggedIn: Boolean,
        isPremium: Boolean,
        features: List<PremiumFeatures.Feature>
    ) {
        this.isLoggedIn = isLoggedIn
        this.isPremium = isPremium
        this.features = features
        val view = view
        val controlBinding = controlBinding
        val config = config
        // Returning early still keeps the arguments stored above, so the next `bindControls`
        // applies them.
        if (view == null || controlBinding == null || config == null) return
        context.getApp().playerUiDelegate.createAdditionalControls(
            view,
            controlBinding,
            config,
            isLoggedIn,
            isPremium,
            features
        )
    }

}
