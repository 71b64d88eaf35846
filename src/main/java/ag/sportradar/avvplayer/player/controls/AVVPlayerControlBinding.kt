/*
 * Connects player control widgets (buttons, labels, scrubbers, track selectors) to shared click
 * listeners that act on a MediaControllable or ModeControllable. It also pushes playback state,
 * player mode, track lists and progress values back into those widgets. setConfig sets the show
 * flags, limits and customUserMessages; each bind method reads them when it runs, so config must
 * be applied before binding for it to take effect. Bound elements are kept in bindings, which the
 * update methods walk on every callback. Registered AVVPlayerControlsObserver instances get
 * mirrored notifications, and release() clears the observers and detaches every bound element's
 * listener.
 */
package ag.sportradar.avvplayer.player.controls

import ag.sportradar.avvplayer.config.AVVConfig
import ag.sportradar.avvplayer.player.chromecast.CastButtonAvailability
import ag.sportradar.avvplayer.player.controls.listeners.FastForwardClickListener
import ag.sportradar.avvplayer.player.controls.listeners.FullscreenButtonClickListenerImpl
import ag.sportradar.avvplayer.player.controls.listeners.LiveIndicatorClickListenerImpl
import ag.sportradar.avvplayer.player.controls.listeners.PlayPauseButtonClickListenerImpl
import ag.sportradar.avvplayer.player.controls.listeners.PromoButtonClickListenerImpl
import ag.sportradar.avvplayer.player.controls.listeners.ReplayButtonClickListenerImpl
import ag.sportradar.avvplayer.player.controls.listeners.RewindClickListener
import ag.sportradar.avvplayer.player.controls.listeners.ScrubberInteractionListenerImpl
import ag.sportradar.avvplayer.player.controls.listeners.TrackSelectionListenerImpl
import ag.sportradar.avvplayer.player.controls.progress.LiveIndicatorState
import ag.sportradar.avvplayer.player.controls.progress.MediaProgressUIValues
import ag.sportradar.avvplayer.player.controls.progress.MediaProgressUiUpdateListener
import ag.sportradar.avvplayer.player.controls.progress.ProgressPresentation
import ag.sportradar.avvplayer.player.controls.ui.AudioTrackSelection
import ag.sportradar.avvplayer.player.controls.ui.AudioTrackSelectionLinearLayout
import ag.sportradar.avvplayer.player.controls.ui.BitrateTrackSelection
import ag.sportradar.avvplayer.player.controls.ui.BitrateTrackSelectionLinearLayout
import ag.sportradar.avvplayer.player.controls.ui.ChromecastButton
import ag.sportradar.avvplayer.player.controls.ui.DefaultChromecastButton
import ag.sportradar.avvplayer.player.controls.ui.DurationLabel
import ag.sportradar.avvplayer.player.controls.ui.DurationLabelTextView
import ag.sportradar.avvplayer.player.controls.ui.FastForwardSkipButton
import ag.sportradar.avvplayer.player.controls.ui.FastForwardSkipButtonImageView
import ag.sportradar.avvplayer.player.controls.ui.FullscreenButton
import ag.sportradar.avvplayer.player.controls.ui.FullscreenButtonImageView
import ag.sportradar.avvplayer.player.controls.ui.LiveIndicatorButton
import ag.sportradar.avvplayer.player.controls.ui.LiveIndicatorButtonImageView
import ag.sportradar.avvplayer.player.controls.ui.PauseButton
import ag.sportradar.avvplayer.player.controls.ui.PauseButtonImageView
import ag.sportradar.avvplayer.player.controls.ui.PlayButton
import ag.sportradar.avvplayer.player.controls.ui.PlayButtonImageView
import ag.sportradar.avvplayer.player.controls.ui.PlayPauseButton
import ag.sportradar.avvplayer.player.controls.ui.PlayPauseButtonImageView
import ag.sportradar.avvplayer.player.controls.ui.PlayerControlElement
import ag.sportradar.avvplayer.player.controls.ui.PositionLabel
import ag.sportradar.avvplayer.player.controls.ui.PositionLabelTextView
import ag.sportradar.avvplayer.player.controls.ui.PositionScrubber
import ag.sportradar.avvplayer.player.controls.ui.PositionScrubberTimeBar
import ag.sportradar.avvplayer.player.controls.ui.PromoButton
import ag.sportradar.avvplayer.player.controls.ui.PromoButtonTextView
import ag.sportradar.avvplayer.player.controls.ui.ReplayButton
import ag.sportradar.avvplayer.player.controls.ui.ReplayButtonImageView
import ag.sportradar.avvplayer.player.controls.ui.RewindSkipButton
import ag.sportradar.avvplayer.player.controls.ui.RewindSkipButtonImageView
import ag.sportradar.avvplayer.player.controls.ui.SubTitleTrackSelection
import ag.sportradar.avvplayer.player.controls.ui.SubTitleTrackSelectionLinearLayout
import ag.sportradar.avvplayer.player.controls.ui.TrackSelection
import ag.sportradar.avvplayer.player.customMessage.CustomUserMessages
import ag.sportradar.avvplayer.player.feature.AVVFeatureType
import ag.sportradar.avvplayer.player.feature.FeatureOverlayCreator
import ag.sportradar.avvplayer.player.feature.PromoButtonAvailability
import ag.sportradar.avvplayer.player.mediasession.AVVStreamType
import ag.sportradar.avvplayer.player.mediasession.MediaControllable
import ag.sportradar.avvplayer.player.mediasession.MediaPlaybackState
import ag.sportradar.avvplayer.player.modes.ModeControllable
import ag.sportradar.avvplayer.player.modes.PlayerMode
import ag.sportradar.avvplayer.player.skin.Skin
import ag.sportradar.avvplayer.player.states.AVVPlayerState
import ag.sportradar.avvplayer.player.states.AVVStateObserver
import ag.sportradar.avvplayer.player.tracks.AVVTrackObserver
import ag.sportradar.avvplayer.player.tracks.AVVTracks
import ag.sportradar.avvplayer.player.ui.view.AVVTimebar

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.mediarouter.app.MediaRouteButton

/**
 * The two controllers are not stored; they are only handed to the listeners built in init, so all
 * later actions on media or mode go through those listener objects.
 */
class AVVPlayerControlBinding(
    private val context: Context,
    mediaControllable: MediaControllable,
    modeControllable: ModeControllable
) : PlayerControlBinding, AVVStateObserver,
    AVVTrackObserver,
    MediaProgressUiUpdateListener,
    AVVPlayerControlsObservable {

    /**
     * Elements that receive state and progress updates. The same list instance is passed to the
     * scrubber listener in init. The add paths here skip elements already present, so each element
     * appears at most once when added through them.
     */
    val bindings = mutableListOf<PlayerControlElement<*, *>>()
    private var isPresentationModeOnly = false
    /**
     * The same list instance is passed to the scrubber and play/pause listeners in init, so those
     * listeners work on this list object rather than on one built separately.
     */
    override val playerControlObservers = mutableListOf<AVVPlayerControlsObserver>()
    /**
     * Read once at construction and used only to set the first state of a fullscreen button when
     * it is bound; later mode changes reach buttons through onStateChanged instead.
     */
    private var initialMode: PlayerMode

    /**
     * Defaults apply until setConfig runs: rewind, fast-forward, time labels, progress bar and
     * promo are shown, while cast stays hidden.
     */
    var showRewindButton = true
        private set
    var showFastForwardButton = true
        private set
    var showTimeLabels = true
        private set
    var showProgressBar = true
        private set
    var showCastButton = false
        private set
    var showPromoButton = true
        private set

    /**
     * Stays false until setConfig, so a scrubber updated before config is applied is told it
     * cannot be moved.
     */
    var isScrubberMovable = false
        private set
    /**
     * Upper limits passed to the progress values when skip distances are computed; they stay 0
     * until setConfig sets them.
     */
    var maxRewindMs: Long = 0L
        private set
    var maxFastForwardMs: Long = 0L
        private set

    /**
     * Must be set by setConfig before bindPromotionButton(TextView) reads it; otherwise Kotlin
     * throws UninitializedPropertyAccessException.
     */
    lateinit var customUserMessages: CustomUserMessages
        private set
    /**
     * Read at the moment a promo button is bound and handed to a new listener. Reassigning this
     * property later does not change what that listener was given, but showFeatureOverlay always
     * uses the current value.
     */
    var featureOverlayCreator: FeatureOverlayCreator? = null

    override var controlsVisible = true
        set(value) {
            // re-apply the last progress values so the controls reflect the new visibility
            field = value
            // Observers hear about the visibility change before any progress values are
            // re-applied.
            playerControlObservers.forEach { it.onControlVisibilityChanged(controlsVisible) }
            // Null until the first progress update, in which case there is nothing to re-apply.
            val currentValues = progressPresentation.mediaProgressUIValues
            if (currentValues != null) {
                // Passed as not coming from a scrub, so position labels whose allowUpdates is
                // false keep their current text.
                onMediaProgressUiUpdate(currentValues, false)
            }
        }

    /**
     * Constructed with this binding as its argument, and its latest mediaProgressUIValues are
     * re-applied when controlsVisible changes.
     */
    val progressPresentation: ProgressPresentation

    /**
     * Each listener is created once in init and shared by every bound element of the matching
     * type.
     */
    val scrubberInteractionListener: ScrubberInteractionListenerImpl
    val rewindClickListener: RewindClickListener
    val fastForwardClickListener: FastForwardClickListener
    val liveIndicatorClickListener: LiveIndicatorClickListenerImpl
    val playPauseClickListener: PlayPauseButtonClickListenerImpl
    val trackListener: TrackSelectionListenerImpl
    val replayClickListener: ReplayButtonClickListenerImpl
    val fullscreenButtonClickListener: FullscreenButtonClickListenerImpl

    /**
     * Order matters: progressPresentation must exist before the scrubber listener, which takes it
     * as an argument.
     */
    init {
        isPresentationModeOnly = modeControllable.presentationModeOnly()
        initialMode = modeControllable.getCurrentMode()

        progressPresentation = ProgressPresentation(this)
        scrubberInteractionListener = ScrubberInteractionListenerImpl(
            mediaControllable,
            playerControlObservers,
            progressPresentation,
            bindings
        )
        rewindClickListener = RewindClickListener(mediaControllable)
        fastForwardClickListener = FastForwardClickListener(mediaControllable)
        liveIndicatorClickListener = LiveIndicatorClickListenerImpl(mediaControllable)
        playPauseClickListener = PlayPauseButtonClickListenerImpl(mediaControllable, playerControlObservers)
        trackListener = TrackSelectionListenerImpl(mediaControllable)
        replayClickListener = ReplayButtonClickListenerImpl(mediaControllable)
        fullscreenButtonClickListener = FullscreenButtonClickListenerImpl(modeControllable)
    }

    /**
     * Only changes flags and limits. Elements already bound are not re-enabled or disabled,
     * because the flags are consulted only inside the bind methods.
     */
    fun setConfig(config: AVVConfig) {
        showRewindButton = config.timeSkip.enableSeekBehind
        showFastForwardButton = config.timeSkip.enableSeekForward
        showCastButton = CastButtonAvailability(config).isAvailable()
        // Both skip limits come from the same seconds value; for example, 10 seconds gives 10000
        // ms for rewind and fast-forward.
        maxRewindMs = config.timeSkip.seekButtonSeconds * 1000L
        maxFastForwardMs = config.timeSkip.seekButtonSeconds * 1000L
        showProgressBar = config.timeSkip.enableProgressbar
        showTimeLabels = config.timeSkip.enableTimeLabels
        showPromoButton = PromoButtonAvailability(config.featureConfig).isAvailable()
        // The scrubber can move on any non-live stream, and on live streams only when DVR is
        // allowed. LIVE with allowDvr false gives false; any other distribution type gives true.
        isScrubberMovable = config.streamMetaData.distributionType != AVVStreamType.LIVE || config.dvr.allowDvr
        progressPresentation.distributionType = config.streamMetaData.distributionType
        progressPresentation.streamStartDate = config.streamMetaData.date
        customUserMessages = config.customUserMessages
    }

    /**
     * Observers are cleared first, then every bound element loses its listener and the list is
     * emptied.
     */
    fun release() {
        playerControlObservers.clear()
        unbindAllControls()
    }

    fun unbindAllControls() {
        // Nulling each listener stops elements from calling into this binding's listeners after
        // unbinding; clearing the list lets the same elements be bound again later.
        bindings.forEach { it.listener = null }
        bindings.clear()
    }

    /**
     * Skip distances and the live edge are refreshed on every update, even while controls are
     * hidden. Label, scrubber and observer updates happen only while controls are visible.
     */
    override fun onMediaProgressUiUpdate(values: MediaProgressUIValues, fromScrubMovement: Boolean) {
        fastForwardClickListener.fastForwardMs = values.getSkipForwardMs(maxFastForwardMs)
        rewindClickListener.rewindMs = values.getSkipBackwardsMs(maxRewindMs)
        liveIndicatorClickListener.liveEdgePosition = values.liveEdgePosition
        if (controlsVisible) {
            for (binding in bindings) {
                // The else-if chain means an element that implements more than one of these types
                // only gets the first matching update.
                if (binding is PositionLabel<*>) {
                    updatePositionLabel(binding, fromScrubMovement, values)
                } else if (binding is DurationLabel<*>) {
                    updateDurationLabel(binding, values)
                } else if (binding is PositionScrubber<*>) {
                    updateScrubber(binding, values)
                } else if (binding is LiveIndicatorButton<*>) {
                    updateLiveIndicator(binding, values)
                }
            }
            // Observers receive timebar and DVR state only while controls are visible; hidden
            // updates are dropped and not queued.
            playerControlObservers.forEach {
                it.onTimeBarUpdated(values.timeBarProgress, values.timeBarDuration)
                it.onDVRStateUpdated(values.liveIndicatorState)
            }
        }
    }

    private fun updateLiveIndicator(
        binding: LiveIndicatorButton<*>,
        values: MediaProgressUIValues
    ) {
        // Elements with allowUpdates false keep their state. LIVE and DVR first enable the
        // indicator and then apply their specific look, while any other state leaves it unchanged.
        if (binding.allowUpdates) {
            when (values.liveIndicatorState) {
                LiveIndicatorState.DISABLED -> {
                    binding.onStateDisabled()
                }
                LiveIndicatorState.LIVE -> {
                    binding.onStateEnabled()
                    binding.onStateLive()
                }
                LiveIndicatorState.DVR -> {
                    binding.onStateEnabled()
                    binding.onStateDVR()
                }
                else -> {
                }
            }
        }
    }

    private fun updateScrubber(
        binding: PositionScrubber<*>,
        values: MediaProgressUIValues
    ) {
        // The movability flag from setConfig is sent with every update, so the scrubber can refuse
        // drags on live streams without DVR.
        if (binding.allowUpdates) {
            binding.onScrubberUpdate(
                values.timeBarProgress,
                values.timeBarBuffer,
                values.timeBarDuration,
                isScrubberMovable
            )
        }
    }

    private fun updateDurationLabel(
        binding: DurationLabel<*>,
        values: MediaProgressUIValues
    ) {
        // Unlike the other updates, the duration label is not gated by allowUpdates, and it
        // receives the live state alongside the readable duration.
        binding.onDurationUpdate(values.readableDuration, values.liveIndicatorState)
    }

    private fun updatePositionLabel(
        binding: PositionLabel<*>,
        fromScrubMovement: Boolean,
        values: MediaProgressUIValues
    ) {
        if (binding.allowUpdates || fromScrubMovement) { // scrub movement updates the label even when updates are not allowed
            binding.onPositionUpdate(values.readablePosition)
        }
    }

    /**
     * Only MediaPlaybackState and PlayerMode are handled; any other state type is ignored.
     */
    override fun onStateChanged(state: AVVPlayerState) {
        if (state is MediaPlaybackState) {
            onMediaPlaybackStateChanged(state)
        } else if (state is PlayerMode) {
            onPlayerModeStateChanged(state)
        }
    }

    /**
     * Any mode other than INLINE is treated as presentation. Fullscreen buttons disabled at bind
     * time were never added to bindings, so they are not updated here.
     */
    private fun onPlayerModeStateChanged(state: AVVPlayerState) {
        val fullscreenButtons = bindings.filterIsInstance<FullscreenButton<*>>()
        fullscreenButtons.forEach {
            if (state == PlayerMode.INLINE) {
                it.onStateInline()
            } else {
                it.onStatePresentation()
            }
        }
    }

    /**
     * States other than PLAYING, PAUSED and ENDED leave every button as it is.
     */
    private fun onMediaPlaybackStateChanged(state: MediaPlaybackState) {
        when (state) {
            MediaPlaybackState.PLAYING ->
                changeButtonStatesWhenMediaPlaybackStateIsPlaying()
            MediaPlaybackState.PAUSED ->
                changeButtonStatesWhenMediaPlaybackStateIsPaused()
            MediaPlaybackState.ENDED ->
                changeButtonStatesWhenMediaPlaybackStateIsEnded()
            else -> {
            }
        }
    }

    /**
     * At the end of playback, all play and pause style buttons are disabled and replay becomes the
     * only active playback button.
     */
    private fun changeButtonStatesWhenMediaPlaybackStateIsEnded() {
        for (binding in bindings) {
            if (binding is PlayPauseButton<*>) {
                binding.onStateDisabled()
            } else if (binding is PauseButton<*>) {
                binding.onStateDisabled()
            } else if (binding is PlayButton<*>) {
                binding.onStateDisabled()
            } else if (binding is ReplayButton<*>) {
                binding.onStateEnabled()
            }
        }
    }

    /**
     * Replay stays enabled while paused, so playback can be restarted from a paused state.
     */
    private fun changeButtonStatesWhenMediaPlaybackStateIsPaused() {
        for (binding in bindings) {
            if (binding is PlayPauseButton<*>) {
                binding.onStatePaused()
            } else if (binding is PauseButton<*>) {
                binding.onStatePaused()
            } else if (binding is PlayButton<*>) {
                binding.onStatePaused()
            } else if (binding is ReplayButton<*>) {
                binding.onStateEnabled()
            }
        }
    }

    /**
     * While playing, replay is disabled.
     */
    private fun changeButtonStatesWhenMediaPlaybackStateIsPlaying() {
        for (binding in bindings) {
            if (binding is PlayPauseButton<*>) {
                binding.onStatePlaying()
            } else if (binding is PauseButton<*>) {
                binding.onStatePlaying()
            } else if (binding is PlayButton<*>) {
                binding.onStatePlaying()
            } else if (binding is ReplayButton<*>) {
                binding.onStateDisabled()
            }
        }
    }

    /**
     * Each track selection view matching one of these three kinds is disabled when its track list
     * is empty; otherwise it is enabled before the new tracks are passed in. Observers are
     * notified afterwards whatever the lists hold.
     */
    override fun onTracksChanged(tracks: AVVTracks) {
        bindings.filterIsInstance<TrackSelection<*>>()
            .forEach { selectionView ->
                if (selectionView is AudioTrackSelection<*>) {
                    if (tracks.audioTracks.isEmpty()) {
                        selectionView.onStateDisabled()
                    } else {
                        selectionView.onStateEnabled()
                        selectionView.onUpdateTracks(tracks.audioTracks)
                    }
                } else if (selectionView is SubTitleTrackSelection<*>) {
                    if (tracks.subtitleTracks.isEmpty()) {
                        selectionView.onStateDisabled()
                    } else {
                        selectionView.onStateEnabled()
                        selectionView.onUpdateTracks(tracks.subtitleTracks)
                    }
                } else if (selectionView is BitrateTrackSelection<*>) {
                    if (tracks.bitrateTracks.isEmpty()) {
                        selectionView.onStateDisabled()
                    } else {
                        selectionView.onStateEnabled()
                        selectionView.onUpdateTracks(tracks.bitrateTracks)
                    }
                }
            }
        playerControlObservers.forEach { it.onTracksChanged(tracks) }
    }

    /**
     * Deduplicates using the list's contains check, so binding the same element twice leaves one
     * entry.
     */
    private fun bindPlayerControlElement(controlElement: PlayerControlElement<*, *>) {
        if (!bindings.contains(controlElement)) {
            bindings.add(controlElement)
        }
    }

    /**
     * Bulk binding only assigns listeners. Unlike the single bind methods, it ignores the show
     * flags, presentation-only mode and initial fullscreen state. Elements already bound are
     * skipped and keep their existing listener.
     */
    fun bindPlayerControlElements(controlElements: List<PlayerControlElement<*, *>>) {
        for (binding in controlElements) {
            if (!bindings.contains(binding)) {

                /// Listener
                if (binding is PositionScrubber<*>) {
                    binding.listener = scrubberInteractionListener
                } else if (binding is DurationLabel<*>) {
                    // Duration labels get the live indicator listener, matching bindDurationView.
                    binding.listener = liveIndicatorClickListener
                } else if (binding is LiveIndicatorButton<*>) {
                    binding.listener = liveIndicatorClickListener
                } else if (binding is ReplayButton<*>) {
                    binding.listener = replayClickListener
                } else if (binding is PlayButton<*>) {
                    binding.listener = playPauseClickListener
                } else if (binding is PauseButton<*>) {
                    binding.listener = playPauseClickListener
                } else if (binding is PlayPauseButton<*>) {
                    binding.listener = playPauseClickListener
                } else if (binding is TrackSelection<*>) {
                    binding.listener = trackListener
                } else if (binding is FullscreenButton<*>) {
                    binding.listener = fullscreenButtonClickListener
                } else if (binding is FastForwardSkipButton<*>) {
                    binding.listener = fastForwardClickListener
                } else if (binding is RewindSkipButton<*>) {
                    binding.listener = rewindClickListener
                }
                // Element types matched by no branch, such as promo or cast buttons, are still
                // added, but without a listener being set.
                bindings.add(binding)
            }
        }
    }

    override fun bindPositionScrubber(scrubber: PositionScrubber<*>) {
        // The listener is set before the flag check, so a disabled scrubber still has it even
        // though it is not added to bindings and therefore not reached by unbindAllControls.
        scrubber.listener = scrubberInteractionListener
        if (!showProgressBar) {
            scrubber.onStateDisabled()
        } else {
            bindPlayerControlElement(scrubber)
        }
    }

    /**
     * Wraps the raw timebar so it goes through the same progress-bar flag check as any other
     * scrubber.
     */
    override fun bindTimeBar(timeBar: AVVTimebar, skin: Skin?) {
        bindPositionScrubber(PositionScrubberTimeBar(timeBar, skin))
    }

    override fun bindSubtitleSelectionView(subtitleSelection: SubTitleTrackSelection<*>) {
        subtitleSelection.listener = trackListener
        bindPlayerControlElement(subtitleSelection)
    }

    override fun bindSubtitleSelectionView(
        titleView: View?,
        linearLayout: LinearLayout,
        textViewResource: Int,
        skin: Skin?
    ) {
        // The LinearLayout overloads for subtitle, audio and quality all pass their arguments as
        // layout, skin, title view and text resource, which differs from their own parameter
        // order.
        bindSubtitleSelectionView(
            SubTitleTrackSelectionLinearLayout(
                linearLayout,
                skin,
                titleView,
                textViewResource
            )
        )
    }

    override fun bindAudioSelectionView(audioSelection: AudioTrackSelection<*>) {
        audioSelection.listener = trackListener
        bindPlayerControlElement(audioSelection)
    }

    override fun bindAudioSelectionView(
        titleView: View?,
        linearLayout: LinearLayout,
        textViewResource: Int,
        skin: Skin?
    ) {
        bindAudioSelectionView(
            AudioTrackSelectionLinearLayout(
                linearLayout,
                skin,
                titleView,
                textViewResource
            )
        )
    }

    override fun bindQualitySelectionView(qualitySelection: BitrateTrackSelection<*>) {
        qualitySelection.listener = trackListener
        bindPlayerControlElement(qualitySelection)
    }

    override fun bindQualitySelectionView(
        titleView: View?,
        linearLayout: LinearLayout,
        textViewResource: Int,
        skin: Skin?
    ) {
        bindQualitySelectionView(
            BitrateTrackSelectionLinearLayout(
                linearLayout,
                skin,
                titleView,
                textViewResource
            )
        )
    }

    /**
     * Position labels get no listener. When time labels are off, the label is disabled and never
     * receives position updates.
     */
    override fun bindPositionView(positionLabel: PositionLabel<*>) {
        if (!showTimeLabels) {
            positionLabel.onStateDisabled()
        } else {
            bindPlayerControlElement(positionLabel)
        }
    }

    override fun bindPositionView(view: TextView, skin: Skin?) {
        bindPositionView(PositionLabelTextView(view, skin))
    }

    override fun bindDurationView(durationView: DurationLabel<*>) {
        // Duration labels get the live indicator listener, so tapping one acts like tapping the
        // live indicator.
        durationView.listener = liveIndicatorClickListener
        if (!showTimeLabels) {
            durationView.onStateDisabled()
        } else {
            bindPlayerControlElement(durationView)
        }
    }

    override fun bindDurationView(view: TextView, skin: Skin?) {
        bindDurationView(DurationLabelTextView(view, skin))
    }

    override fun bindLiveIndicatorView(liveIndicatorButton: LiveIndicatorButton<*>) {
        liveIndicatorButton.listener = liveIndicatorClickListener
        // The live indicator is gated by the progress-bar flag, not by the time-label flag.
        if (!showProgressBar) {
            liveIndicatorButton.onStateDisabled()
        } else {
            bindPlayerControlElement(liveIndicatorButton)
        }
    }

    override fun bindLiveIndicatorView(view: ImageView, drawable: Int, skin: Skin?) {
        bindLiveIndicatorView(LiveIndicatorButtonImageView(view, drawable, skin))
    }

    /**
     * This overload supplies separate drawables for the live and DVR looks, while the
     * single-drawable overload above supplies only one.
     */
    override fun bindLiveIndicatorView(
        view: ImageView,
        liveDrawable: Int,
        dvrDrawable: Int,
        skin: Skin?
    ) {
        bindLiveIndicatorView(
            LiveIndicatorButtonImageView(
                view,
                liveDrawable,
                dvrDrawable,
                skin
            )
        )
    }

    override fun bindRewindButton(rewindButton: RewindSkipButton<*>) {
        // The skip distance this listener uses is refreshed on each progress update, up to
        // maxRewindMs.
        rewindButton.listener = rewindClickListener
        if (!showRewindButton) {
            rewindButton.onStateDisabled()
        } else {
            bindPlayerControlElement(rewindButton)
        }
    }

    override fun bindRewindButton(rewindButton: ImageView, skin: Skin?) {
        bindRewindButton(RewindSkipButtonImageView(rewindButton, skin))
    }

    override fun bindFastForwardButton(fastForwardButton: FastForwardSkipButton<*>) {
        // The skip distance this listener uses is refreshed on each progress update, up to
        // maxFastForwardMs.
        fastForwardButton.listener = fastForwardClickListener
        if (!showFastForwardButton) {
            fastForwardButton.onStateDisabled()
        } else {
            bindPlayerControlElement(fastForwardButton)
        }
    }

    override fun bindFastForwardButton(fastForwardButton: ImageView, skin: Skin?) {
        bindFastForwardButton(FastForwardSkipButtonImageView(fastForwardButton, skin))
    }

    /**
     * Play, pause and play/pause buttons have no config flag; they are always bound and share one
     * listener.
     */
    override fun bindPlayButton(button: PlayButton<*>) {
        button.listener = playPauseClickListener
        bindPlayerControlElement(button)
    }

    override fun bindPlayButton(playButton: ImageView, skin: Skin?) {
        bindPlayButton(PlayButtonImageView(playButton, skin))
    }

    override fun bindPauseButton(pauseButton: PauseButton<*>) {
        pauseButton.listener = playPauseClickListener
        bindPlayerControlElement(pauseButton)
    }

    override fun bindPauseButton(imageView: ImageView, skin: Skin?) {
        bindPauseButton(PauseButtonImageView(imageView, skin))
    }

    override fun bindPlayPauseButton(playPauseButton: PlayPauseButton<*>) {
        playPauseButton.listener = playPauseClickListener
        bindPlayerControlElement(playPauseButton)
    }

    override fun bindPlayPauseButton(
        playPauseButton: ImageView,
        playDrawable: Int,
        pauseDrawable: Int,
        skin: Skin?
    ) {
        bindPlayPauseButton(
            PlayPauseButtonImageView(
                playPauseButton,
                playDrawable,
                pauseDrawable,
                skin
            )
        )
    }

    override fun bindFullscreenButton(fullscreenButton: FullscreenButton<*>) {
        fullscreenButton.listener = fullscreenButtonClickListener
        // In presentation-only mode the button is disabled and not bound. Otherwise its first look
        // follows the mode captured at construction, not the mode at the time of binding.
        if (isPresentationModeOnly) {
            fullscreenButton.onStateDisabled()
        } else {
            if (initialMode == PlayerMode.INLINE) {
                fullscreenButton.onStateInline()
            } else {
                fullscreenButton.onStatePresentation()
            }
            bindPlayerControlElement(fullscreenButton)
        }
    }

    override fun bindFullscreenButton(
        modeToggleButton: ImageView,
        enterFullscreenDrawableRes: Int,
        exitFullscreenDrawableRes: Int,
        skin: Skin?
    ) {
        // The drawable arguments are passed exit first, then enter, which is the reverse of this
        // method's parameter order.
        bindFullscreenButton(
            FullscreenButtonImageView(
                modeToggleButton,
                exitFullscreenDrawableRes,
                enterFullscreenDrawableRes,
                skin
            )
        )
    }

    /**
     * Replay buttons are always bound; their enabled state is driven only by playback state
     * changes.
     */
    override fun bindReplayButton(replayButton: ReplayButton<*>) {
        replayButton.listener = replayClickListener
        bindPlayerControlElement(replayButton)
    }

    override fun bindReplayButton(replayButton: ImageView, skin: Skin?) {
        bindReplayButton(ReplayButtonImageView(replayButton, skin))
    }

    override fun bindPromotionButton(promoButton: PromoButton<*>) {
        // A new listener is built on each call from the current featureOverlayCreator, which may
        // be null if it has not yet been assigned.
        promoButton.listener = PromoButtonClickListenerImpl(featureOverlayCreator)
        if (!showPromoButton) {
            promoButton.onStateDisabled()
        } else {
            bindPlayerControlElement(promoButton)
        }
    }

    override fun bindPromotionButton(promoButton: TextView) {
        // Reads customUserMessages, so setConfig must already have run.
        bindPromotionButton(PromoButtonTextView(promoButton, customUserMessages))
    }

    override fun bindChromecastButton(castButton: ChromecastButton<*>) {
        // No listener is assigned to cast buttons. Observers are told whether cast is available
        // every time a button is bound, and only an available button is bound and enabled.
        if (showCastButton) {
            playerControlObservers.forEach { it.onChromeCastButtonAvailable(true) }
            bindPlayerControlElement(castButton)
            castButton.onStateEnabled()
        } else {
            playerControlObservers.forEach { it.onChromeCastButtonAvailable(false) }
            castButton.onStateDisabled()
        }
    }

    override fun bindChromecastButton(mediaRouteButton: MediaRouteButton) {
        // The application context is passed instead of the given context when the cast button
        // wrapper is built.
        val castContext = context.applicationContext
        bindChromecastButton(DefaultChromecastButton(castContext, mediaRouteButton))
    }

    override fun bindBackground(backgroundView: View, skin: Skin?) {
        // The background is only colored when both the skin and its colors are present; otherwise
        // the view keeps its current background. The view is not added to bindings.
        skin?.colors?.let { colors ->
            backgroundView.setBackgroundColor(colors.background.graphicalColor)
        }
    }

    override fun attachPlayerControlsObserver(observer: AVVPlayerControlsObserver) {
        // Duplicate registrations are ignored, so an observer is notified once per event.
        if (!playerControlObservers.contains(observer)) {
            playerControlObservers.add(observer)
        }
    }

    override fun detachPlayerControlsObserver(observer: AVVPlayerControlsObserver) {
        // Removing an observer that was never attached leaves the list unchanged.
        playerControlObservers.remove(observer)
    }

    override fun showFeatureOverlay(feature: AVVFeatureType) {
        // Does nothing when no overlay creator has been assigned.
        featureOverlayCreator?.create(feature)
    }
}
