/*
 * Defines the hooks a player setup uses to customize playback: configuring the player builder,
 * creating the callback that requests video config data, adding parameters to the config URL, and
 * building the view shown when a video cannot be accessed. Login and premium state arrive as
 * arguments rather than being looked up.
 */
package ag.sportradar.android.spott.io

import ag.sportradar.android.spott.api.model.PremiumFeatures
import ag.sportradar.android.spott.api.model.Video
import ag.sportradar.android.spott.ui.player.OttVideoConfigRequestDataCallback
import ag.sportradar.android.spott.ui.player.PlayerActivity
import ag.sportradar.android.spott.ui.player.PlayerConfigUrlBuilder
import ag.sportradar.avvplayer.player.AVVPlayerBuilder

import android.view.View
import android.view.ViewGroup

interface PlayerSetupDelegate {

    fun applyPlayerSetup(builder: AVVPlayerBuilder)
    fun getConfigRequestDataCallback(authToken: String, isPremium: Boolean, features: List<PremiumFeatures.Feature>, seekTo: Long, endScreenEnabled: Boolean?, callback: PlayerConfigChangedCallback): OttVideoConfigRequestDataCallback
    fun applyConfigParams(builder: PlayerConfigUrlBuilder)
    fun getNoAccessView(playerActivity: PlayerActivity, parent: ViewGroup, video: Video, isLoggedIn: Boolean, isPremium: Boolean): View
}
