package ag.sportradar.avvplayer.player.chromecast

import ag.sportradar.avvplayer.player.chromecast.widgets.AVVDefaultCastExpandedController

import android.content.Context

import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.OptionsProvider
import com.google.android.gms.cast.framework.SessionProvider
import com.google.android.gms.cast.framework.media.CastMediaOptions

/**
 * Cast options for the player: the app names the receiver, and the cast framework's notification
 * and mini controller open [AVVDefaultCastExpandedController]. The app's subclass is the
 * options provider named in the manifest.
 */
abstract class AVVCastOptionsProvider : OptionsProvider {

    abstract fun getReceiverApplicationId(context: Context): String

    override fun getCastOptions(context: Context): CastOptions {
        val mediaOptions = CastMediaOptions.Builder()
            .setExpandedControllerActivityClassName(AVVDefaultCastExpandedController::class.java.name)
            .build()
        return CastOptions.Builder()
            .setReceiverApplicationId(getReceiverApplicationId(context))
            .setCastMediaOptions(mediaOptions)
            .build()
    }

    override fun getAdditionalSessionProviders(context: Context): List<SessionProvider>? = null
}
