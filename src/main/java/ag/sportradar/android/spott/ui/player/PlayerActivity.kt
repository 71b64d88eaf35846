/*
 * Hosts the video player screen and keeps it showing either a live channel or a single video,
 * restored from saved state or read from the launch intent. Playback always goes through setup(),
 * which cancels pending work and starts the channel if one is set, otherwise the video. Channels
 * are re-fetched in a repeating loop. Each start of a video first resolves login, premium token
 * and features on an IO thread, then either configures the player or shows a no-access overlay.
 * Results from the login, register and product forms reload the content or chain to the next form.
 */
package ag.sportradar.android.spott.ui.player

import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.Sku
import ag.sportradar.android.spott.UserEventLoggedInResultCode
import ag.sportradar.android.spott.UserEventLoggedOutResultCode
import ag.sportradar.android.spott.UserEventPurchaseValidatedResultCode
import ag.sportradar.android.spott.UserEventRegisteredResultCode
import ag.sportradar.android.spott.UserRequestCode
import ag.sportradar.android.spott.UserStartLoginResultCode
import ag.sportradar.android.spott.UserStartProductsResultCode
import ag.sportradar.android.spott.UserStartRegisterResultCode
import ag.sportradar.android.spott.api.model.Channel
import ag.sportradar.android.spott.api.model.Config
import ag.sportradar.android.spott.api.model.PremiumFeatures
import ag.sportradar.android.spott.api.model.SingleContent
import ag.sportradar.android.spott.api.model.TranslationsData
import ag.sportradar.android.spott.api.model.Video
import ag.sportradar.android.spott.io.PlayerConfigChangedCallback
import ag.sportradar.android.spott.settings.LanguageSettings
import ag.sportradar.android.spott.settings.PortalSettings
import ag.sportradar.android.spott.ui.activity.MainActivity
import ag.sportradar.android.spott.ui.base.BaseActivity
import ag.sportradar.android.spott.ui.listener.OnChannelClickListener
import ag.sportradar.android.spott.ui.user.login.LoginActivity
import ag.sportradar.android.spott.ui.user.product.ProductsActivity
import ag.sportradar.android.spott.ui.user.register.RegisterActivity
import ag.sportradar.android.spott.ui.video.OnVideoClickListener
import ag.sportradar.avvplayer.config.AVVConfig
import ag.sportradar.avvplayer.config.AVVConfigUrl
import ag.sportradar.avvplayer.player.AVVPlayer
import ag.sportradar.avvplayer.player.AVVPlayerBuilder
import ag.sportradar.avvplayer.player.error.AVVError
import ag.sportradar.avvplayer.player.mediasession.MediaPlaybackState
import ag.sportradar.avvplayer.player.modes.PlayerMode
import ag.sportradar.avvplayer.player.states.AVVPlayerState
import ag.sportradar.avvplayer.player.states.AVVStateObserver
import ag.sportradar.avvplayer.player.states.StateError

import android.app.PictureInPictureParams
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.util.Rational
import android.view.MenuItem
import android.view.WindowManager

import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import org.joda.time.DateTime

/**
 * Each key names both an intent extra written by the companion start functions and a saved-state
 * entry, so restoring and launching read the same names.
 */
private const val VIDEO_KEY = "video"

private const val CHANNEL_KEY = "channel"

private const val FROM_EPG_KEY = "fromEpg"

/**
 * Used to display player, add components styled for current app to displayed player.
 *
 * Responsibilities includes start right content on the player.
 * The content started (currently playing channel or video) is based on data passed by extras
 * after launch or restored from the saved state.
 *
 * The other responsibility is redirect user to different activities with login, products and
 * register forms.
 * We should handle result code from launched forms (like login or products form) and apply new state
 * of app on player.
 */
class PlayerActivity : BaseActivity(), OnVideoClickListener, OnChannelClickListener, AVVStateObserver, PlayerConfigChangedCallback {

    private lateinit var view: PlayerView

    /**
     * Set by onNewIntent and cleared by the next onResume, so that resume does not resume the
     * player while new content is being started.
     */
    private var onNewIntent = false

    /**
     * Created once with the activity, before any content is known; the premium controls are added
     * later in startVideo.
     */
    private val playerControlsOverlay = OTTPlayerControlsOverlay(this)

    private lateinit var player: AVVPlayer

    private var video: Video? = null
    private var channel: Channel? = null
    private var fromEpg: Boolean = false

    /**
     * Becomes true once the activity leaves picture-in-picture; from then on stopping or finishing
     * removes the whole task, and finishing relaunches MainActivity.
     */
    private var backStackLost: Boolean = false

    /**
     * Each pending async job is kept so setup(), onVideoClick and onDestroy can cancel it before
     * it touches the view or player.
     */
    private var videoDisposable: Disposable? = null
    private var channelDisposable: Disposable? = null
    private var videoPreAccessPageDisposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        view = app.playerUiDelegate.create(this)
        setContentView(view.view())

        // Saved state wins over the intent, so after a recreation the content last played is
        // restored, not the content the activity was launched with.
        video = savedInstanceState?.getSerializable(VIDEO_KEY) as Video? ?: intent.getSerializableExtra(VIDEO_KEY) as Video?
        channel = savedInstanceState?.getSerializable(CHANNEL_KEY) as Channel? ?: intent.getSerializableExtra(CHANNEL_KEY) as Channel?
        fromEpg = savedInstanceState?.getBoolean(FROM_EPG_KEY) ?: intent.getBooleanExtra(FROM_EPG_KEY, false)

        // Only the channel id is kept and any video is dropped, so setup() takes the channel path
        // and the player video is chosen from the channel schedule.
        channel?.let {
            channel = Channel(it.id)
            video = null
        }

        // The player is built once per activity instance; later content changes reuse it through
        // player.setup.
        val builder = AVVPlayerBuilder(this)
            .setPlayerContainer(view.playerContainer())
            .setControlOverlay(playerControlsOverlay)
        app.playerSetupDelegate.applyPlayerSetup(builder)
        player = builder.build()
        player.addStateObserver(this)
        createToolbar()
    }

    /**
     * Unlike onCreate, the new intent replaces all three values, so a video launch clears a
     * previously playing channel.
     */
    override fun onNewIntent(intent: Intent) {
        onNewIntent = true
        super.onNewIntent(intent)
        video = intent?.getSerializableExtra(VIDEO_KEY) as? Video
        channel = intent?.getSerializableExtra(CHANNEL_KEY) as? Channel
        fromEpg = intent.getBooleanExtra(FROM_EPG_KEY, false)

        setup()
    }

    /**
     * setup() runs here rather than in onCreate so that view.onCreate has already run when content
     * starts.
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        view.onCreate(savedInstanceState)
        setup()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(VIDEO_KEY, video)
        outState.putSerializable(CHANNEL_KEY, channel)
        outState.putBoolean(FROM_EPG_KEY, fromEpg)
    }

    override fun onResume() {
        super.onResume()
        // Keeps the screen on for as long as the activity is in the foreground.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        if (!onNewIntent && !isInPiPMode()) {
            player.onActivityResume()
        }

        onNewIntent = false
    }

    override fun onStop() {
        super.onStop()
        // Pausing happens in onStop rather than onPause, so the player keeps running while the
        // activity is only partly hidden, as in picture-in-picture.
        player.onActivityPause()
        // After picture-in-picture was closed, stopping ends the task instead of leaving a hidden
        // player task behind.
        if (backStackLost && !isFinishing) {
            finishAndRemoveTask()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request 3001 is handled here. Each result code either reloads the content or
        // forwards the returned extras to the next form.
        if (requestCode == UserRequestCode)
            when (resultCode) {
                // A successful login or registration either reloads the current content with the
                // new user, or, when the form asked for it through an sku or the
                // startProductsAfterSuccess flag, goes on to the products form with the same
                // extras.
                UserEventLoggedInResultCode, UserEventRegisteredResultCode -> {
                    val startProductsAfterSuccess = data?.extras?.getBoolean("startProductsAfterSuccess") ?: false
                    val sku = data?.extras?.getString(Sku)
                    if (sku == null && !startProductsAfterSuccess) {
                        setup(true)
                    } else {
                        val extras = data?.extras ?: bundleOf()
                        ProductsActivity.start(this, extras)
                    }
                }

                UserEventLoggedOutResultCode -> LoginActivity.start(this)

                // After a validated purchase the content is reloaded so the new premium token is
                // requested.
                UserEventPurchaseValidatedResultCode -> setup(true)

                UserStartProductsResultCode -> {
                    val extras = data?.extras ?: bundleOf()
                    ProductsActivity.start(this, extras)
                }

                UserStartLoginResultCode -> {
                    val extras = data?.extras ?: bundleOf()
                    LoginActivity.start(this, extras)
                }

                UserStartRegisterResultCode -> {
                    val extras = data?.extras ?: bundleOf()
                    RegisterActivity.start(this, null, extras)
                }
            }
        else super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Picture-in-picture is reported only on API 26 and higher and only when the device declares
     * the feature.
     */
    private fun isInPiPMode() =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
            packageManager?.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE) == true &&
            isInPictureInPictureMode

    override fun onDestroy() {
        // All subscriptions are disposed here so no callback reaches the destroyed view or player.
        view.onDestroy()
        player.onActivityDestroy()
        videoDisposable?.dispose()
        videoDisposable = null
        channelDisposable?.dispose()
        channelDisposable = null
        videoPreAccessPageDisposable?.dispose()
        videoPreAccessPageDisposable = null
        super.onDestroy()
    }

    override fun finish() {
        // With the back stack lost, finishing removes the task and starts MainActivity in a fresh
        // task, so the user lands on the main screen rather than leaving the app.
        if (backStackLost) {
            finishAndRemoveTask()
            startActivity(Intent.makeRestartActivityTask(ComponentName(this, MainActivity::class.java)))
        } else {
            super.finish()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Entering picture-in-picture is handled in startPiPMode; here only the exit is handled.
     */
    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration) {
        if (!isInPictureInPictureMode) {
            backStackLost = true
            view.onPiPModeChanged(false)
        }
    }

    override fun onConfigLoaded(config: Config) {
        view.onConfigLoaded(config)
    }

    private fun createToolbar() {
        // Returns early when the layout supplied by the UI delegate has no toolbar.
        val toolbar = findViewById(R.id.toolbar) as Toolbar? ?: return
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = ""
    }

    /**
     * Channel takes priority over video. With reloadChannel the remembered video is cleared, so
     * startChannel no longer sees its id as already playing and restarts the same content, for
     * example with a new token after login.
     */
    fun setup(reloadChannel: Boolean = false) {
        channelDisposable?.dispose()
        videoDisposable?.dispose()
        if (reloadChannel && channel != null) {
            video = null
        }

        // When both channel and video are null, nothing is started.
        channel?.let { startChannel(it) } ?: video?.let { startVideo(it) }
    }

    /**
     * A live current programme is preferred, then a live next programme, else the channel's
     * fallback content. Worked example: for an EPG launch of a non-stream programme that started
     * at startUnix = now − 300 seconds, startFrom = 300, so playback seeks 300 seconds in.
     */
    private fun startChannel(channel: Channel) {
        var startFrom = 0L
        val currentlyPlaying = channel.currentlyPlaying
        val nextPlaying = channel.nextPlaying
        var content = channel.fallbackBaseConfigEventContent

        when {
            currentlyPlaying?.isLive == true -> {
                if (fromEpg && !currentlyPlaying.content.isStream)
                    startFrom = DateTime.now().millis / 1000 - currentlyPlaying.startUnix
                content = currentlyPlaying.content
            }

            nextPlaying?.isLive == true -> {
                if (fromEpg && !nextPlaying.content.isStream)
                    startFrom = DateTime.now().millis / 1000 - nextPlaying.startUnix
                content = nextPlaying.content
            }
        }

        view.onChannelChanged(channel)

        // Refresh the channel right away while nothing is playing, otherwise every minute
        var updateSeconds: Long = 0
        content?.let {
            // The id check keeps each poll from restarting a video that is already playing.
            if (video?.id != it.id) {
                video = it
                // Channel playback disables the seeking, progress and time controls and turns the
                // end screen off.
                startVideo(it, true, startFrom, false)
            }
            updateSeconds = 60
        }
        // Polling loop: each fetch calls setup(), which disposes this subscription and re-enters
        // startChannel, scheduling the next fetch; a failed fetch keeps the channel it had. The
        // delay, of a failure too, is 0 when there is nothing to play and 60 seconds otherwise.
        channelDisposable = app.api.getChannel(channel.id)
            .delay(updateSeconds, TimeUnit.SECONDS, true)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { updatedChannel, _ ->
                if (updatedChannel != null) this.channel = updatedChannel
                setup()
            }
    }

    /**
     * The overlay is cleared before the async load so an old no-access view is not shown over the
     * new video.
     */
    private fun startVideo(video: Video, disableControls: Boolean = false, seekTo: Long = 0, endScreenEnabled: Boolean? = null) {
        view.onVideoChanged(video)

        view.playerOverlayContainer()?.removeAllViews()

        // The result callback ignores the error argument and reads data directly.
        videoDisposable = playerData(video, disableControls)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { data, _ ->
                view.playerOverlayContainer()?.removeAllViews()
                var successState = true
                // A Pay video without a premium token, or a Registration video for a logged-out
                // user, stops the player with an error state and shows a clickable no-access view
                // in the overlay instead of configuring playback.
                if (video.payment?.type() == Video.Payment.Type.Pay && !data.isPremium) {
                    player.failWith(StateError(AVVError.create(Exception("Video Changed"))))
                    view.playerOverlayContainer()?.let {
                        val view = app.playerSetupDelegate
                            .getNoAccessView(
                                this,
                                it,
                                video,
                                isLoggedIn = data.isLoggedIn,
                                isPremium = data.isPremium
                            )
                        view.isClickable = true
                        it.addView(view)
                    }
                    successState = false
                } else if (video.payment?.type() == Video.Payment.Type.Registration && !data.isLoggedIn) {
                    player.failWith(StateError(AVVError.create(Exception("Video Changed"))))
                    view.playerOverlayContainer()?.let {
                        val view = app.playerSetupDelegate
                            .getNoAccessView(
                                this,
                                it,
                                video,
                                isLoggedIn = data.isLoggedIn,
                                isPremium = data.isPremium
                            )
                        view.isClickable = true
                        it.addView(view)
                    }
                    successState = false
                }
                if (successState) {
                    // Only here do the premium controls and the player configuration get applied,
                    // with the token, features, seek position and end-screen flag passed on to the
                    // config request.
                    playerControlsOverlay.createAdditionalControls(data.isLoggedIn, data.isPremium, data.features)
                    player.setup(
                        data.config,
                        app.playerSetupDelegate.getConfigRequestDataCallback(
                            data.authToken,
                            data.isPremium,
                            data.features,
                            seekTo,
                            endScreenEnabled = endScreenEnabled,
                            callback = this
                        )
                    )
                }
            }
    }

    /**
     * Runs on the IO thread and uses blocking calls. Each user-provider failure falls back to a
     * default: logged out, empty user id, empty token or no features. Without a user provider the
     * user counts as logged out and not premium.
     */
    private fun playerData(video: Video, disableControls: Boolean): Single<PlayerData> =
        Single.create<PlayerData> {
            // The isDisposed checks let a job cancelled by setup() stop between steps without
            // emitting.
            if (it.isDisposed) return@create
            val configBuilder = PlayerConfigUrlBuilder(app, video.id)
                .portal(PortalSettings.getPortalName(app))
                .language(LanguageSettings.getLanguage(app))
                .enableSeekForward(!disableControls)
                .enableSeekBehind(!disableControls)
                .enableProgressBar(!disableControls)
                .enableTime(!disableControls)
                .autoplay(true)

            var token = ""
            var isPremium = false
            var isLoggedIn = false
            var features = emptyList<PremiumFeatures.Feature>()

            // The token request is told whether playback came from the EPG and which channel it
            // belongs to.
            val source = if (fromEpg) "epg" else null
            val channelId = channel?.id

            app.userProvider?.let {
                isLoggedIn = it.isLoggedIn().onErrorReturnItem(false).blockingGet()
                if (isLoggedIn) {
                    val id = it.getUserData().map { it.id }.onErrorReturnItem("").blockingGet()
                    configBuilder.user(id)
                    token = it.playerAuthorizationToken(video.id, source, channelId).onErrorReturnItem("").blockingGet()
                    // Premium status comes only from whether a non-empty player token was
                    // returned.
                    isPremium = token.isNotEmpty()
                    features = it.getPremiumFeatures().onErrorReturnItem(emptyList()).blockingGet()
                }
            }

            if (it.isDisposed) return@create

            app.playerSetupDelegate.applyConfigParams(configBuilder)

            val config = AVVConfigUrl(configBuilder.build())

            if (it.isDisposed) return@create

            it.onSuccess(PlayerData(config, token, isLoggedIn, isPremium, features))
        }

    /**
     * The last pre-access check is cancelled, so only the latest click takes effect.
     */
    override fun onVideoClick(video: Video) {
        videoPreAccessPageDisposable?.dispose()

        videoPreAccessPageDisposable = app.videoPreAccessPage.hasPreAccessPage(video)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // Clicking a video always leaves channel mode, and the EPG flag is reset so
                    // later token requests are not marked as EPG.
                    this.video = video
                    channel = null
                    fromEpg = false
                    view.onChannelChanged(null)

                    // When the video has a pre-access page, this player is closed and that page is
                    // opened instead of playing.
                    if (it) {
                        finish()
                        app.videoPreAccessPage.startPreAccessPage(this, video)
                    } else {
                        setup()
                    }
                },
                { t ->
                    t.printStackTrace()
                    // On a failed check the current content and state are left unchanged and only
                    // an error is shown.
                    displayError(t)
                }
            )
    }

    /**
     * Clearing video makes setup() start the chosen channel even when a video was playing.
     */
    override fun onChannelClick(channel: Channel, fromEpg: Boolean) {
        video = null
        this.channel = channel
        this.fromEpg = fromEpg
        setup()
    }

    override fun onStateChanged(state: AVVPlayerState) {
        if (state is PlayerMode) {
            // Presentation mode locks to sensor landscape; inline mode goes back to
            // initialScreenOrientation.
            requestedOrientation =
                when (state) {
                    PlayerMode.PRESENTATION -> ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                    PlayerMode.INLINE -> initialScreenOrientation
                }
        } else if (state is MediaPlaybackState && state == MediaPlaybackState.ENDED) {
            // Clearing video at the end makes a channel restart its current content. With no
            // channel set, setup() has nothing to start and the player stays ended.
            video = null
            setup()
        }
    }

    /**
     * Does nothing below API 26, without the feature, or when picture-in-picture is already
     * active.
     */
    fun startPiPMode() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
            packageManager?.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE) == true && !isInPictureInPictureMode
        ) {
            // The player leaves presentation mode first, so the window shown in picture-in-picture
            // holds the inline layout.
            if (player.controlMode().currentMode != PlayerMode.INLINE) {
                player.controlMode().exitPresentationMode()
            }
            playerControlsOverlay.hideControls()
            view.onPiPModeChanged(true)
            val width = view.playerContainer().width
            val height = view.playerContainer().height
            // The aspect ratio follows the current player container, for example 1920 by 1080
            // gives a ratio of 1920/1080.
            val rational = Rational(width, height)
            enterPictureInPictureMode(PictureInPictureParams.Builder().setAspectRatio(rational).build())
        }
    }

    /**
     * When the player switches to another video id by itself, the full content is fetched and
     * passed through onVideoClick, so the activity state and the pre-access check follow the
     * player.
     */
    override fun onPlayerConfigChanged(config: AVVConfig) {
        if (video?.id != config.videoId) {
            disposables.add(app.api.getSingleContent(config.videoId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ it: SingleContent -> onVideoClick(it.data) }, { it.printStackTrace() })
            )
        }
    }

    override fun onTranslationsLoaded(data: TranslationsData) {}

    companion object {

        /**
         * Starts playback of a single video; no channel or EPG flag is set.
         */
        fun start(context: Context, video: Video) {
            val intent = Intent(context, PlayerActivity::class.java)
            intent.putExtra(VIDEO_KEY, video)
            context.startActivity(intent)
        }

        /**
         * Starts a channel; fromEpg controls the seek into a running programme in startChannel and
         * the source sent with the token request.
         */
        fun start(context: Context, channel: Channel, fromEpg: Boolean) {
            val intent = Intent(context, PlayerActivity::class.java)
            intent.putExtra(CHANNEL_KEY, channel)
            intent.putExtra(FROM_EPG_KEY, fromEpg)
            context.startActivity(intent)
        }
    }
}
