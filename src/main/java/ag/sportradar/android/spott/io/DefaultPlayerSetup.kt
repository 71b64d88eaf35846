/*
 * Supplies the default player setup: it attaches the premium feature overlay to the player
 * builder, creates the callback that requests video config data, leaves config URL parameters
 * unchanged, and inflates the view shown when a video cannot be played. The no-access view reads
 * its labels from TranslationManager's cached data and sends its button to login or to the product
 * list.
 */
package ag.sportradar.android.spott.io

import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.api.model.Image
import ag.sportradar.android.spott.api.model.PremiumFeatures
import ag.sportradar.android.spott.api.model.Video
import ag.sportradar.android.spott.ui.player.OTTPremiumFeatureOverlay
import ag.sportradar.android.spott.ui.player.OttVideoConfigRequestDataCallback
import ag.sportradar.android.spott.ui.player.PlayerActivity
import ag.sportradar.android.spott.ui.player.PlayerConfigUrlBuilder
import ag.sportradar.android.spott.ui.user.login.LoginActivity
import ag.sportradar.android.spott.ui.user.product.ProductsActivity
import ag.sportradar.avvplayer.player.AVVPlayerBuilder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.squareup.picasso.Picasso

open class DefaultPlayerSetup : PlayerSetupDelegate {

    override fun applyPlayerSetup(builder: AVVPlayerBuilder) {
        builder.setFeatureOverlay(OTTPremiumFeatureOverlay())
    }

    override fun getConfigRequestDataCallback(authToken: String, isPremium: Boolean, features: List<PremiumFeatures.Feature>, seekTo: Long, endScreenEnabled: Boolean?, callback: PlayerConfigChangedCallback): OttVideoConfigRequestDataCallback {
        return OttVideoConfigRequestDataCallback(authToken, true, features, seekTo, endScreenEnabled, callback)
    }

    /**
     * Adds no parameters, so the URL builder is left exactly as it was passed in.
     */
    override fun applyConfigParams(builder: PlayerConfigUrlBuilder) {}

    override fun getNoAccessView(playerActivity: PlayerActivity, parent: ViewGroup, video: Video, isLoggedIn: Boolean, isPremium: Boolean): View {
        val context = playerActivity
        return LayoutInflater.from(context).inflate(R.layout.ott_player_no_access, parent, false).apply {
            // If translations have not been loaded yet, data is null and both labels get null
            // text, so they show nothing.
            findViewById<TextView>(R.id.info).text = TranslationManager.data?.get("app_player_overlay_info_label")
            findViewById<Button>(R.id.watchNow).text = TranslationManager.data?.get("app_player_overlay_button_title")
            findViewById<Button>(R.id.watchNow).setOnClickListener {
                // Only a signed-in user without premium goes to the product list; every other
                // case, including a signed-in premium user, opens login.
                if (isLoggedIn && !isPremium) {
                    ProductsActivity.start(playerActivity)
                } else {
                    LoginActivity.start(playerActivity)
                }
            }
            // The image loads only when the video has editorial data and it yields a URL;
            // otherwise the ImageView keeps whatever the layout sets.
            video.editorial?.imageUrl(context, Image.Size._400x225)?.let { image ->
                Picasso.get().load(image).into(findViewById<ImageView>(R.id.image))
            }
        }
    }

}
