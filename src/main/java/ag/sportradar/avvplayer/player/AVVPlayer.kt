package ag.sportradar.avvplayer.player

import ag.sportradar.avvplayer.config.AVVConfig
import ag.sportradar.avvplayer.config.AVVConfigAdaptationCallback
import ag.sportradar.avvplayer.config.AVVPlayerConfigConvertible
import ag.sportradar.avvplayer.config.StreamUrlParser
import ag.sportradar.avvplayer.player.advertisement.AVVAdOverlayListener
import ag.sportradar.avvplayer.player.advertisement.AVVAdvertisement
import ag.sportradar.avvplayer.player.advertisement.AVVAdvertisementOverlayDelegate
import ag.sportradar.avvplayer.player.advertisement.AdGroup
import ag.sportradar.avvplayer.player.analytics.AVVAnalyticsDelegate
import ag.sportradar.avvplayer.player.analytics.AnalyticsCreator
import ag.sportradar.avvplayer.player.chromecast.CastButtonAvailability
import ag.sportradar.avvplayer.player.controls.AVVControlOverlayDelegate
import ag.sportradar.avvplayer.player.controls.AVVPlayerControlBinding
import ag.sportradar.avvplayer.player.drm.provider.DrmProviderFactory
import ag.sportradar.avvplayer.player.endscreen.AVVEndScreenOverlayDelegate
import ag.sportradar.avvplayer.player.endscreen.EndScreenFlow
import ag.sportradar.avvplayer.player.error.AVVError
import ag.sportradar.avvplayer.player.exoplayer.AVVExoplayerHolder
import ag.sportradar.avvplayer.player.exoplayer.AVVPlayerSettings
import ag.sportradar.avvplayer.player.exoplayer.setAVVDrmLicence
import ag.sportradar.avvplayer.player.exoplayer.setAVVSubtitles
import ag.sportradar.avvplayer.player.feature.AVVFeatureOverlayDelegate
import ag.sportradar.avvplayer.player.feature.AVVFeatureType
import ag.sportradar.avvplayer.player.feature.FeatureOverlayCreator
import ag.sportradar.avvplayer.player.mediasession.AVVStreamType
import ag.sportradar.avvplayer.player.mediasession.MediaControllable
import ag.sportradar.avvplayer.player.mediasession.MediaPlaybackState
import ag.sportradar.avvplayer.player.mediasession.heartbeat.process.HeartbeatCancel
import ag.sportradar.avvplayer.player.mediasession.heartbeat.process.HeartbeatInit
import ag.sportradar.avvplayer.player.mediasession.heartbeat.process.HeartbeatValidate
import ag.sportradar.avvplayer.player.metadata.StreamStatus
import ag.sportradar.avvplayer.player.metadata.StreamStatusObservable
import ag.sportradar.avvplayer.player.modes.ModeControllable
import ag.sportradar.avvplayer.player.modes.PlayerMode
import ag.sportradar.avvplayer.player.playbackoptions.PlayPosition
import ag.sportradar.avvplayer.player.settings.AVVSettings
import ag.sportradar.avvplayer.player.states.AVVPlayerState
import ag.sportradar.avvplayer.player.states.AVVStateObserver
import ag.sportradar.avvplayer.player.states.StateError
import ag.sportradar.avvplayer.player.tracks.AVVTrack
import ag.sportradar.avvplayer.player.tracks.AVVTrackObserver
import ag.sportradar.avvplayer.player.tracks.AVVTracks
import ag.sportradar.avvplayer.task.http.AVVHttpRequest
import ag.sportradar.avvplayer.task.http.AVVRequestDef
import ag.sportradar.avvplayer.util.AVVLog

import android.content.Context
import android.view.View
import android.view.ViewGroup

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.trackselection.TrackSelectionOverride
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.SessionManagerListener

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import org.json.JSONObject

/**
 * Plays one stream at a time in [container]: [setup] loads its config, builds the controls and
 * overlays, and, once the player licence is known to be valid, hands the stream to ExoPlayer.
 * Playback states, modes and errors go to the state observers, tracks to the track observers and
 * progress to the controls on a ticker. Build it with [AVVPlayerBuilder]; everything runs on the
 * main thread.
 */
class AVVPlayer internal constructor(
    private val context: Context,
    private val container: ViewGroup,
    private val controlOverlay: AVVControlOverlayDelegate,
    private val featureOverlay: AVVFeatureOverlayDelegate?,
    settings: AVVPlayerSettings,
    private val endScreenOverlay: AVVEndScreenOverlayDelegate,
    private val adOverlay: AVVAdvertisementOverlayDelegate,
    analyticsDelegates: List<AVVAnalyticsDelegate>
) : MediaControllable, ModeControllable {

    private val holder = AVVExoplayerHolder(context, settings)

    /**
     * Internal so tests of the same module can see what was handed to ExoPlayer.
     */
    internal val exoPlayer = holder.exoPlayer

    private val videoView: View = holder.createPlayerView()
    private val analyticsCreator = AnalyticsCreator(analyticsDelegates)

    private val stateObservers = mutableListOf<AVVStateObserver>()
    private val trackObservers = mutableListOf<AVVTrackObserver>()

    /**
     * Config loading and the licence answer of the current setup; cleared by the next setup and
     * by failWith, so a late answer cannot start an old stream.
     */
    private val setupDisposables = CompositeDisposable()
    private val playbackDisposables = CompositeDisposable()
    private val heartbeatDisposables = CompositeDisposable()
    private var progressTicker: Disposable? = null

    private var config: AVVConfig? = null
    private var streamUrl: String? = null
    private var castContext: CastContext? = null
    private var adaptationCallback: AVVConfigAdaptationCallback? = null

    private var controlBinding: AVVPlayerControlBinding? = null
    private var controlsView: View? = null
    private var featureOverlayCreator: FeatureOverlayCreator? = null
    private var endScreenFlow: EndScreenFlow? = null
    private var endScreenView: View? = null
    private var adView: View? = null
    private var pendingMidRolls = mutableListOf<AVVAdvertisement>()

    /**
     * The ticket of the running heartbeat; it is written on an io thread.
     */
    @Volatile
    private var heartbeatTicket: String? = null

    private var playbackState = MediaPlaybackState.IDLE
    private var playerMode = PlayerMode.INLINE
    private var resumeOnActivityResume = false
    private var destroyed = false

    private val exoListener = object : Player.Listener {
        override fun onPlaybackStateChanged(state: Int) {
            reportPlaybackState()
        }

        override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
            reportPlaybackState()
        }

        override fun onTracksChanged(tracks: Tracks) {
            val avvTracks = tracks.toAVVTracks()
            trackObservers.toList().forEach { it.onTracksChanged(avvTracks) }
        }

        override fun onPlayerError(error: PlaybackException) {
            failWith(StateError(AVVError.create(AVVError.Type.PlaybackError, error.message ?: error.errorCodeName, error.errorCode)))
        }
    }

    init {
        exoPlayer.addListener(exoListener)
        // Below every overlay the player adds later.
        container.addView(videoView, 0)
    }

    /**
     * Ends whatever the player showed before and starts [config]: it is loaded and parsed off the
     * main thread, adapted by [callback] and then played (see [onConfigLoaded]). A failure to load
     * it is reported as a StateError.
     */
    fun setup(config: AVVPlayerConfigConvertible, callback: AVVConfigAdaptationCallback?) {
        adaptationCallback = callback
        releaseSession()
        removeControlsAndOverlays()
        setupDisposables.add(
            config.toConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ loaded ->
                    callback?.adaptConfig(loaded)
                    onConfigLoaded(loaded)
                }, { error ->
                    failWith(StateError(error as? AVVError ?: AVVError.create(AVVError.Type.ConfigError, error.toString(), -1)))
                })
        )
    }

    /**
     * The controls and overlays are built for every config, so a player that may not play still
     * shows them. The stream itself is only handed over once the licence the app checked through
     * AVVSettings.checkLicence has a valid answer; without one, or with a refusal, the player
     * reports a licence StateError instead.
     */
    private fun onConfigLoaded(config: AVVConfig) {
        this.config = config
        buildControlsAndOverlays(config)
        analyticsCreator.createAnalyticsWhenConfigIsLoaded(context, exoPlayer, config)
        setupDisposables.add(
            licenceAnswer()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { valid ->
                    if (valid) {
                        startPlayback(config)
                    } else {
                        failWith(StateError(AVVError.create(AVVError.Type.LicenceError, "The player licence is not valid", -1)))
                    }
                }
        )
    }

    private fun licenceAnswer(): Single<Boolean> =
        AVVSettings.instance.licence?.answer() ?: Single.just(false)

    /**
     * The binding gets the feature overlay creator and the config before the overlay binds its
     * views to it, because both are read at bind time.
     */
    private fun buildControlsAndOverlays(config: AVVConfig) {
        val binding = AVVPlayerControlBinding(context, this, this)
        featureOverlay?.let {
            featureOverlayCreator = FeatureOverlayCreator(container, it, config)
            binding.featureOverlayCreator = featureOverlayCreator
        }
        binding.setConfig(config)
        controlsView = controlOverlay.onCreateControls(container, binding, this, this, config).also {
            container.addView(it)
        }
        binding.attachPlayerControlsObserver(controlOverlay)
        stateObservers.add(binding)
        trackObservers.add(binding)
        controlBinding = binding
    }

    private fun removeControlsAndOverlays() {
        controlBinding?.let {
            it.release()
            stateObservers.remove(it)
            trackObservers.remove(it)
        }
        controlBinding = null
        controlsView?.let { container.removeView(it) }
        controlsView = null
        featureOverlayCreator?.closeFeatureOverlay()
        featureOverlayCreator = null
        removeEndScreen()
    }

    /**
     * The playback step behind the licence check: starts the heartbeat, waits until a scheduled
     * live event has started, gets the stream URL, plays the pre-rolls and then the stream.
     * Internal so tests of this module can start behind the check.
     */
    internal fun startPlayback(config: AVVConfig) {
        startHeartbeat(config)
        playbackDisposables.add(
            awaitLiveStart(config)
                .andThen(requestStreamUrl(config))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ streamUrl ->
                    analyticsCreator.notifyAnalyticsWhenStreamUrlIsProvided(context, exoPlayer, config, streamUrl)
                    playAds(adsOf(config, AdGroup.PRE_ROLL), AdGroup.PRE_ROLL) { play(config, streamUrl) }
                }, { error ->
                    failWith(StateError(AVVError.create(error)))
                })
        )
    }

    /**
     * A live event that has not begun is polled at its status URL until it is no longer PRE.
     */
    private fun awaitLiveStart(config: AVVConfig): Completable {
        val metaData = config.streamMetaData
        val statusRequest = metaData.streamStatusRequest
        if (metaData.streamType != AVVStreamType.LIVE || metaData.isLive || statusRequest == null) {
            return Completable.complete()
        }
        return StreamStatusObservable(STREAM_STATUS_INTERVAL_MS, statusRequest).start()
            .filter { it != StreamStatus.PRE }
            .firstElement()
            .ignoreElement()
    }

    /**
     * The stream URL comes from the stream URL provider when the config names one (posted with the
     * request data the app set), else from the config itself.
     */
    private fun requestStreamUrl(config: AVVConfig): Single<String> {
        val provider = config.streamUrlProviderInfo
        val providerUrl = provider.url
        val streamUrl = if (providerUrl == null) {
            Single.just(config.streamUrl)
        } else {
            Single.fromCallable {
                val response = AVVHttpRequest(AVVRequestDef(providerUrl, provider.requestData)).load()
                if (!response.isStatusOk) {
                    throw AVVError.create(AVVError.Type.StreamError, "Stream URL provider answered ${response.code}", response.code)
                }
                response.parseBody(StreamUrlParser()) ?: ""
            }
        }
        return streamUrl.map {
            if (it.isEmpty()) throw AVVError.create(AVVError.Type.StreamError, "No stream URL", -1)
            it
        }
    }

    private fun play(config: AVVConfig, streamUrl: String) {
        val drmLicence = DrmProviderFactory().createDrmProvider(config.drmData.provider).provideLicence(config.drmData)
        val mediaItem = MediaItem.Builder()
            .setUri(streamUrl)
            .setAVVSubtitles(config.captions)
            .setAVVDrmLicence(drmLicence)
            .build()
        holder.limitMaxVideoBitrateAccordingToConfig(config)
        exoPlayer.setMediaItem(mediaItem)
        // Otherwise ExoPlayer starts at its default position: the start, or a live stream's edge.
        val startPosition = config.playbackOptions.playPosition
        if (startPosition.type == PlayPosition.Type.ABSOLUTE) {
            exoPlayer.seekTo(startPosition.positionMs)
        }
        // Set before prepare, so an autoplaying stream is reported PLAYING without a PAUSED first.
        exoPlayer.playWhenReady = config.playbackOptions.autoplay
        exoPlayer.prepare()
        this.streamUrl = streamUrl
        pendingMidRolls = adsOf(config, AdGroup.MID_ROLL).toMutableList()
        startProgressTicker()
        followCastSessions(config)
    }

    /**
     * Where casting is offered (as for the cast button), the stream moves to every cast session
     * that starts, and at once to one already running.
     */
    private fun followCastSessions(config: AVVConfig) {
        if (!CastButtonAvailability(config).isAvailable()) return
        val sessionManager = CastContext.getSharedInstance(context).also { castContext = it }.sessionManager
        sessionManager.addSessionManagerListener(castSessionListener, CastSession::class.java)
        sessionManager.currentCastSession?.let { castStream(it) }
    }

    private val castSessionListener = object : SessionManagerListener<CastSession> {
        override fun onSessionStarted(session: CastSession, sessionId: String) = castStream(session)

        override fun onSessionResumed(session: CastSession, wasSuspended: Boolean) = castStream(session)
    }

    /**
     * The cast controllers read the distribution type and the scheduled start from the custom
     * data, under the keys of the config. The stream pauses here while it plays on the device.
     */
    private fun castStream(session: CastSession) {
        val config = config ?: return
        val streamUrl = streamUrl ?: return
        val metaData = config.streamMetaData
        val customData = JSONObject().put("distributionType", metaData.distributionType.name)
        metaData.date?.let { customData.put("date", it.rawDateString) }
        session.remoteMediaClient.load(
            MediaInfo(
                streamUrl,
                if (metaData.streamType == AVVStreamType.LIVE) MediaInfo.STREAM_TYPE_LIVE else MediaInfo.STREAM_TYPE_BUFFERED,
                MediaMetadata().apply { putString(MediaMetadata.KEY_TITLE, metaData.title) },
                exoPlayer.duration.takeIf { it != C.TIME_UNSET } ?: 0L,
                customData
            )
        )
        exoPlayer.pause()
    }

    /**
     * Users with access to fewer ads get the premium lists.
     */
    private fun adsOf(config: AVVConfig, group: AdGroup): List<AVVAdvertisement> {
        val ads = config.advertisement
        if (!ads.enabled) return emptyList()
        val fewerAds = config.featureConfig.features.any { it.getType() == AVVFeatureType.FEWER_ADS && it.isAccessGranted() }
        return when (group) {
            AdGroup.PRE_ROLL -> if (fewerAds) ads.premiumPreRolls else ads.defaultPreRolls
            AdGroup.MID_ROLL -> if (fewerAds) ads.premiumMidRolls else ads.defaultMidRolls
            AdGroup.POST_ROLL -> if (fewerAds) ads.premiumPostRolls else ads.defaultPostRolls
        }
    }

    /**
     * Plays [ads] one after the other in the ad overlay, then runs [then]; a failed ad is skipped.
     */
    private fun playAds(ads: List<AVVAdvertisement>, group: AdGroup, then: () -> Unit) {
        val ad = ads.firstOrNull() ?: return then()
        adView = adOverlay.onCreateAdView(container, ad, group, object : AVVAdOverlayListener {
            override fun onAdStart(group: AdGroup, ad: AVVAdvertisement) {}

            override fun onAdFinish(group: AdGroup, ad: AVVAdvertisement) = next()

            override fun onAdError(group: AdGroup, ad: AVVAdvertisement) = next()

            private fun next() {
                removeAdView()
                playAds(ads.drop(1), group, then)
            }
        }).also { container.addView(it) }
    }

    private fun removeAdView() {
        adView?.let { container.removeView(it) }
        adView = null
    }

    /**
     * Mid-rolls play once the stream passes their time; the stream pauses meanwhile.
     */
    private fun playDueMidRolls(positionMs: Long) {
        if (adView != null) return
        val due = pendingMidRolls.filter { it.time * 1000L <= positionMs }
        if (due.isEmpty()) return
        pendingMidRolls.removeAll(due)
        exoPlayer.pause()
        playAds(due, AdGroup.MID_ROLL) { exoPlayer.play() }
    }

    /**
     * Without an initialize request the config asks for no heartbeat. The ticket is validated every
     * interval; any heartbeat error stops playback.
     */
    private fun startHeartbeat(config: AVVConfig) {
        val heartbeat = config.heartbeat
        val initializeRequest = heartbeat.initializeRequest ?: return
        heartbeatDisposables.add(
            HeartbeatInit(initializeRequest).start()
                .flatMap { ticket ->
                    heartbeatTicket = ticket
                    Observable.interval(heartbeat.intervalSeconds.toLong(), TimeUnit.SECONDS, Schedulers.io())
                        .concatMap { HeartbeatValidate(heartbeat.validationRequest, ticket).start() }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({}, { error -> failWith(StateError(AVVError.create(error))) })
        )
    }

    /**
     * The cancel request is sent without waiting for its answer, so it also goes out when the
     * player is being destroyed.
     */
    private fun stopHeartbeat() {
        heartbeatDisposables.clear()
        val ticket = heartbeatTicket ?: return
        heartbeatTicket = null
        config?.heartbeat?.cancelRequest?.let { cancelRequest ->
            HeartbeatCancel(cancelRequest, ticket).start()
                .subscribeOn(Schedulers.io())
                .subscribe({}, { AVVLog.e(TAG, "Heartbeat cancel failed: $it") })
        }
    }

    private fun startProgressTicker() {
        if (progressTicker?.isDisposed == false) return
        progressTicker = Observable.interval(PROGRESS_INTERVAL_MS, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .subscribe { reportProgress() }
    }

    private fun stopProgressTicker() {
        progressTicker?.dispose()
        progressTicker = null
    }

    /**
     * For a live stream ExoPlayer's position and duration are those of the live window.
     */
    private fun reportProgress() {
        val binding = controlBinding ?: return
        val positionMs = exoPlayer.currentPosition
        val durationMs = exoPlayer.duration.takeIf { it != C.TIME_UNSET } ?: 0L
        val streamType = if (exoPlayer.isCurrentMediaItemLive) AVVStreamType.LIVE else AVVStreamType.VOD
        binding.progressPresentation.onMediaProgressChanged(
            positionMs,
            exoPlayer.bufferedPosition,
            durationMs,
            AVVSettings.instance.currentTimeMillis(),
            streamType,
            PlayPosition.absolute(positionMs, TimeUnit.MILLISECONDS)
        )
        playDueMidRolls(positionMs)
    }

    /**
     * What the user asked for counts: while buffering towards playback the state is PLAYING.
     */
    private fun reportPlaybackState() {
        val state = when (exoPlayer.playbackState) {
            Player.STATE_IDLE -> MediaPlaybackState.IDLE
            Player.STATE_ENDED -> MediaPlaybackState.ENDED
            else -> if (exoPlayer.playWhenReady) MediaPlaybackState.PLAYING else MediaPlaybackState.PAUSED
        }
        if (state == playbackState) return
        playbackState = state
        notifyState(state)
        // An observer may have set the player up again on ENDED; then there is no end to show.
        if (state == MediaPlaybackState.ENDED && playbackState == MediaPlaybackState.ENDED) {
            onEnded()
        }
    }

    private fun onEnded() {
        stopProgressTicker()
        val config = config ?: return
        playAds(adsOf(config, AdGroup.POST_ROLL), AdGroup.POST_ROLL) {
            endScreenFlow = EndScreenFlow(config, endScreenOverlay, endScreenAdapter).also { it.create() }
        }
    }

    private val endScreenAdapter = object : EndScreenFlow.Adapter {
        /**
         * The next stream is adapted by the same callback as the one that ended.
         */
        override fun onPlayStream(configConvertible: AVVPlayerConfigConvertible?) {
            configConvertible?.let { setup(it, adaptationCallback) }
        }

        override fun onRemoveEndScreenView() = removeEndScreen()

        override fun onReplayStream() = replay()

        override fun onEndScreenViewCreated(endScreenView: View) {
            this@AVVPlayer.endScreenView = endScreenView
            container.addView(endScreenView)
        }

        override fun getParentView(): ViewGroup = container
    }

    private fun removeEndScreen() {
        endScreenFlow?.countdownDisposable?.clear()
        endScreenFlow = null
        endScreenView?.let { container.removeView(it) }
        endScreenView = null
    }

    /**
     * Stops the current stream and everything running for it; controls and overlays stay.
     */
    private fun releaseSession() {
        setupDisposables.clear()
        playbackDisposables.clear()
        stopHeartbeat()
        stopProgressTicker()
        if (adView != null) {
            adOverlay.destroy()
            removeAdView()
        }
        pendingMidRolls.clear()
        castContext?.sessionManager?.removeSessionManagerListener(castSessionListener, CastSession::class.java)
        castContext = null
        streamUrl = null
        exoPlayer.stop()
        exoPlayer.clearMediaItems()
        if (config != null) {
            analyticsCreator.notifyAnalyticsWhenMediaSessionIsReleased(exoPlayer)
        }
    }

    fun addStateObserver(observer: AVVStateObserver) {
        if (!stateObservers.contains(observer)) {
            stateObservers.add(observer)
        }
    }

    private fun notifyState(state: AVVPlayerState) {
        // A copy, so an observer may set the player up again while being told.
        stateObservers.toList().forEach { it.onStateChanged(state) }
    }

    /**
     * Stops playback and reports [error] to the state observers and analytics. The controls stay,
     * and a later setup starts again.
     */
    fun failWith(error: StateError) {
        AVVLog.e(TAG, "Player failed: ${error.error}")
        config?.let { analyticsCreator.notifyAnalyticsWhenAVVPlayerFailed(context, exoPlayer, it, error.error) }
        releaseSession()
        notifyState(error)
    }

    fun controlMode(): ModeControllable = this

    /**
     * Playback that the activity's pause stopped goes on; ads and the end screen countdown too.
     */
    fun onActivityResume() {
        if (destroyed) return
        if (resumeOnActivityResume) {
            resumeOnActivityResume = false
            exoPlayer.play()
        }
        if (adView != null) adOverlay.resumeAd()
        endScreenFlow?.onActivityResumed()
        if (exoPlayer.currentMediaItem != null && playbackState != MediaPlaybackState.ENDED) {
            startProgressTicker()
        }
    }

    fun onActivityPause() {
        if (destroyed) return
        resumeOnActivityResume = resumeOnActivityResume || exoPlayer.playWhenReady
        exoPlayer.pause()
        if (adView != null) adOverlay.pauseAd()
        endScreenFlow?.onActivityPaused()
        stopProgressTicker()
    }

    fun onActivityDestroy() = destroy()

    /**
     * Releases ExoPlayer and removes every view the player added; calling it again does nothing.
     */
    fun destroy() {
        if (destroyed) return
        destroyed = true
        releaseSession()
        analyticsCreator.notifyAnalyticsWhenPlayerIsDestroyed()
        removeControlsAndOverlays()
        exoPlayer.removeListener(exoListener)
        exoPlayer.release()
        container.removeView(videoView)
        stateObservers.clear()
        trackObservers.clear()
    }

    override val isPlaying: Boolean
        get() = playbackState == MediaPlaybackState.PLAYING

    override fun play() = exoPlayer.play()

    override fun pause() = exoPlayer.pause()

    override fun replay() {
        removeEndScreen()
        exoPlayer.seekTo(0)
        exoPlayer.play()
        startProgressTicker()
    }

    override fun seekTo(positionMs: Long) = exoPlayer.seekTo(positionMs)

    override fun seekToPlayPosition(playPosition: PlayPosition) = when (playPosition.type) {
        PlayPosition.Type.FROM_START -> exoPlayer.seekTo(0)
        PlayPosition.Type.ABSOLUTE -> exoPlayer.seekTo(playPosition.positionMs)
        PlayPosition.Type.LIVE_EDGE -> exoPlayer.seekToDefaultPosition()
    }

    override fun fastForward(ms: Long) = exoPlayer.seekTo(exoPlayer.currentPosition + ms)

    override fun rewind(ms: Long) = exoPlayer.seekTo(maxOf(0L, exoPlayer.currentPosition - ms))

    /**
     * Selecting a track overrides ExoPlayer's choice for that track type; the bitrate limit of the
     * config stays.
     */
    override fun selectTrack(track: AVVTrack) {
        val group = exoPlayer.currentTracks.groups.getOrNull(track.groupIndex) ?: return
        exoPlayer.trackSelectionParameters = exoPlayer.trackSelectionParameters.buildUpon()
            .setTrackTypeDisabled(track.trackType, false)
            .setOverrideForType(TrackSelectionOverride(group.mediaTrackGroup, track.trackIndex))
            .build()
    }

    override fun getCurrentMode(): PlayerMode = playerMode

    override fun presentationModeOnly(): Boolean = false

    override fun enterPresentationMode() = changeMode(PlayerMode.PRESENTATION)

    override fun exitPresentationMode() = changeMode(PlayerMode.INLINE)

    private fun changeMode(mode: PlayerMode) {
        if (mode == playerMode) return
        playerMode = mode
        notifyState(mode)
    }

    /**
     * Only tracks the device can play are offered.
     */
    private fun Tracks.toAVVTracks(): AVVTracks {
        fun tracksOf(type: Int, name: (Format, Int) -> String) = groups.withIndex()
            .filter { it.value.type == type }
            .flatMap { (groupIndex, group) ->
                (0 until group.length).filter { group.isTrackSupported(it) }.map { trackIndex ->
                    val format = group.getTrackFormat(trackIndex)
                    AVVTrack(name(format, trackIndex), group.isTrackSelected(trackIndex), type, groupIndex, trackIndex)
                }
            }
        return AVVTracks(
            audioTracks = tracksOf(C.TRACK_TYPE_AUDIO) { format, index -> format.label ?: format.language ?: "Audio ${index + 1}" },
            subtitleTracks = tracksOf(C.TRACK_TYPE_TEXT) { format, index -> format.label ?: format.language ?: "Subtitles ${index + 1}" },
            bitrateTracks = tracksOf(C.TRACK_TYPE_VIDEO) { format, _ ->
                if (format.height != Format.NO_VALUE) "${format.height}p" else "${format.bitrate / 1000} kbit/s"
            }
        )
    }

    private companion object {
        const val TAG = "AVVPlayer"
        const val PROGRESS_INTERVAL_MS = 500L
        const val STREAM_STATUS_INTERVAL_MS = 10000L
    }
}
