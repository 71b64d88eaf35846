package ag.sportradar.android.spott.chromecast

import ag.sportradar.android.spott.getApp
import ag.sportradar.avvplayer.player.chromecast.AVVCastOptionsProvider

import android.content.Context

/**
 * We provide a class CastOptionsProvider in order to supply the receiver application ID to the framework code.
 */
class ChromeCastOptionsProvider : AVVCastOptionsProvider() {

    /**
     * Called by the cast framework; the receiver ID comes from the app object's playerCastId
     * rather than a constant.
     */
    override fun getReceiverApplicationId(context: Context): String {
        return context.getApp().playerCastId
    }
}
