/*
 * Shows one promotional video inside a list module using an embedded AVV player. bind rebuilds the
 * player and its controls overlay, then fills the title and description from the module's first
 * content item, hiding the whole item when there is none. When the view is attached,
 * onViewAttached loads player data on an IO thread and sets up the player on the main thread,
 * skipping the load when that video is already the current one. The lifecycle overrides pass
 * pause, resume and destroy on to the player, and unbind clears currentPlayingVideo so that the
 * next attach loads again.
 */
package ag.sportradar.android.spott.ui.module.item.singlepromotion

import ag.sportradar.android.spott.App
import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.api.model.Module
import ag.sportradar.android.spott.api.model.PremiumFeatures
import ag.sportradar.android.spott.api.model.Video
import ag.sportradar.android.spott.getApp
import ag.sportradar.android.spott.io.PlayerConfigChangedCallback
import ag.sportradar.android.spott.settings.LanguageSettings
import ag.sportradar.android.spott.settings.PortalSettings
import ag.sportradar.android.spott.ui.module.item.ModuleViewHolder
import ag.sportradar.android.spott.ui.player.OTTPlayerControlsOverlay
import ag.sportradar.android.spott.ui.player.PlayerConfigUrlBuilder
import ag.sportradar.android.spott.ui.player.PlayerData
import ag.sportradar.android.spott.util.OTTLog
import ag.sportradar.avvplayer.config.AVVConfig
import ag.sportradar.avvplayer.config.AVVConfigUrl
import ag.sportradar.avvplayer.player.AVVPlayer
import ag.sportradar.avvplayer.player.AVVPlayerBuilder
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ModuleSinglePromotionViewHolder(parent: ViewGroup) :
    ModuleViewHolder<Module.SinglePromotion>(parent, R.layout.module_single_promotion), PlayerConfigChangedCallback {

    private val app: App = parent.context.getApp()

    private var player: AVVPlayer? = null
    private var playerControlsOverlay: OTTPlayerControlsOverlay? = null

    private var autoplay = false
    private var video: Video? = null
    /**
     * Set only once player data has arrived, and compared with video in onViewAttached so that
     * reattaching the same video does not set up the player a second time.
     */
    private var currentPlayingVideo: Video? = null

    override fun bind(module: Module.SinglePromotion) {
        OTTLog.d("", "module with id ${module.id} of type ${module.type} binds to viewholder ${this::class.java.simpleName}")
        // Holders are reused, so the player from an earlier bind is destroyed before a new one
        // replaces it.
        player?.destroy()
        playerControlsOverlay = OTTPlayerControlsOverlay(itemView.context)
        player = AVVPlayerBuilder(itemView.context)
            .setPlayerContainer(itemView.findViewById<FrameLayout>(R.id.playerContainer))
            .setControlOverlay(playerControlsOverlay!!)
            .apply { itemView.context.getApp().playerSetupDelegate.applyPlayerSetup(this) }
            .build()
        this.autoplay = module.autoplay

        // Only the first content item is shown; an empty list leaves video null, which hides the
        // item and makes onViewAttached load nothing.
        video = module.content.firstOrNull()

        if (video == null) {
            itemView.visibility = View.GONE
        } else {
            itemView.visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.title).text = video?.title()
            itemView.findViewById<TextView>(R.id.description).text = video?.description()
        }

        itemView.findViewById<LinearLayout>(R.id.textContainer).visibility = if (module.showText) View.VISIBLE else View.GONE
    }

    override fun unbind() {
        super.unbind()
        currentPlayingVideo = null
        player?.destroy()
    }

    override fun onViewAttached() {
        super.onViewAttached()
        player?.onActivityResume()

        video?.let { playableVideo ->
            if (currentPlayingVideo != playableVideo) {
                // Clearing drops any load still running for an earlier video, so a stale result
                // cannot set up the player after a newer request.
                compositeDisposable.clear()
                compositeDisposable.add(playerData(playableVideo, false, autoplay)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { data, _ ->
                        currentPlayingVideo = playableVideo

                        // The overlay's extra controls are built from the login and premium state
                        // before the player is configured with the same data.
                        playerControlsOverlay?.createAdditionalControls(
                            isLoggedIn = data.isLoggedIn,
                            isPremium = data.isPremium,
                            features = data.features
                        )

                        player?.setup(
                            data.config,
                            app.playerSetupDelegate.getConfigRequestDataCallback(
                                data.authToken,
                                data.isPremium,
                                data.features,
                                0L,
                                null,
                                this
                            )
                        )
                    })
            }
        }
    }

    override fun onViewDetached() {
        super.onViewDetached()
        player?.onActivityPause()
    }

    override fun onPause() {
        super.onPause()
        player?.onActivityPause()
    }

    override fun onResume() {
        super.onResume()
        player?.onActivityResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        player?.onActivityDestroy()
    }

    /**
     * Makes blocking user-provider calls, so it must be subscribed off the main thread, as
     * onViewAttached does with Schedulers.io(). A failing call falls back to a default (false, an
     * empty string or an empty list) instead of failing the Single. With no userProvider every
     * value keeps its logged-out default. When disableControls is true, seeking, the progress bar
     * and the time display are all turned off.
     */
    private fun playerData(
        video: Video,
        disableControls: Boolean,
        autoplay: Boolean
    ): Single<PlayerData> = Single.create<PlayerData> { emitter ->
        if (emitter.isDisposed) return@create

        val configUrlBuilder = PlayerConfigUrlBuilder(app, videoId = video.id)
            .portal(PortalSettings.getPortalName(app))
            .language(LanguageSettings.getLanguage(app))
            .enableSeekForward(!disableControls)
            .enableSeekBehind(!disableControls)
            .enableProgressBar(!disableControls)
            .enableTime(!disableControls)
            .autoplay(autoplay)

        var userId = ""
        var authToken = ""
        var isLoggedIn = false
        var isPremium = false
        var features: List<PremiumFeatures.Feature> = emptyList()

        app.userProvider?.apply {
            isLoggedIn = this.isLoggedIn().onErrorReturnItem(false).blockingGet()
            if (isLoggedIn) {
                userId = getUserData().map { it.id }.onErrorReturnItem("")
                    .blockingGet()
                configUrlBuilder.user(userId)
                // The token is requested only for logged-in users; a failed request becomes an
                // empty string.
                authToken = playerAuthorizationToken(video.id, null, null)
                    .onErrorReturnItem("")
                    .blockingGet()
                // Premium is inferred from receiving a token, so a failed token request leaves the
                // user non-premium.
                isPremium = authToken.isNotEmpty()
                features = getPremiumFeatures().onErrorReturnItem(emptyList())
                    .blockingGet()
            }
        }

        // The subscriber may have been cleared while the blocking calls ran, so disposal is
        // checked again before building and emitting the config.
        if (emitter.isDisposed) return@create

        app.playerSetupDelegate.applyConfigParams(configUrlBuilder)
        val playerConfig = AVVConfigUrl(configUrlBuilder.build())

        if (emitter.isDisposed) return@create

        emitter.onSuccess(
            PlayerData(
                config = playerConfig,
                authToken = authToken,
                isLoggedIn = isLoggedIn,
                isPremium = isPremium,
                features = features
            )
        )
    }

    /**
     * Config changes reported back by the player are ignored here.
     */
    override fun onPlayerConfigChanged(config: AVVConfig) {
        // no-op
    }
}
