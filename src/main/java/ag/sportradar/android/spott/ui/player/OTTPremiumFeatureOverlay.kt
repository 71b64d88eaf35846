/*
 * Supplies the view the player shows when the user asks for a premium feature they cannot use.
 * onCreateFeatureView inflates the overlay and fills the header, button and feature text from the
 * config's custom messages. It also picks an icon per feature type. The close icon dismisses the
 * overlay through the player's callback. The button checks login state off the main thread and
 * opens either the profile or the login screen.
 */
package ag.sportradar.android.spott.ui.player

import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.getApp
import ag.sportradar.android.spott.ui.user.login.LoginActivity
import ag.sportradar.android.spott.ui.user.profile.ProfileActivity
import ag.sportradar.avvplayer.config.AVVConfig
import ag.sportradar.avvplayer.player.feature.AVVFeatureOverlayCallback
import ag.sportradar.avvplayer.player.feature.AVVFeatureOverlayDelegate
import ag.sportradar.avvplayer.player.feature.AVVFeatureType

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class OTTPremiumFeatureOverlay: AVVFeatureOverlayDelegate {
    override fun onCreateFeatureView(
            parent: ViewGroup,
            requestedFeature: AVVFeatureType?,
            config: AVVConfig,
            callback: AVVFeatureOverlayCallback): View {
        // Inflated against the parent for its layout params but not attached; the player adds the
        // returned view itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.ott_player_premium_overlay, parent, false)

        view.findViewById<ImageView>(R.id.close).setOnClickListener { callback.closeFeatureOverlay() }
        view.findViewById<AppCompatButton>(R.id.watchNow).apply {
            text = config.customUserMessages.getMessageByKey("premiumFeatureDisabledButton")
            setOnClickListener { startUser(it.context) }
        }
        view.findViewById<TextView>(R.id.header).text = config.customUserMessages.getMessageByKey("freemiumHeader")

        // A null or unlisted feature type gets the empty icon here and an empty text below.
        view.findViewById<ImageView>(R.id.featureIcon).setImageResource(
            when (requestedFeature) {
                AVVFeatureType.HD -> R.drawable.ic_feature_fullhd
                AVVFeatureType.FEWER_ADS -> R.drawable.ic_feature_ads
                AVVFeatureType.DVR -> R.drawable.ic_feature_dvr
                AVVFeatureType.CASTING -> R.drawable.ic_feature_casting
                else -> R.drawable.ic_empty
            }
        )

        view.findViewById<TextView>(R.id.featureText).text =
            when (requestedFeature) {
                AVVFeatureType.HD -> config.customUserMessages.getMessageByKey("hdDisabled")
                AVVFeatureType.FEWER_ADS -> config.customUserMessages.getMessageByKey("premiumAdvertisementText")
                AVVFeatureType.DVR -> config.customUserMessages.getMessageByKey("disabledDVRText")
                AVVFeatureType.CASTING -> config.customUserMessages.getMessageByKey("premiumCastingText")
                else -> ""
            }

        return view
    }

    /**
     * Does nothing when the app has no user provider.
     */
    private fun startUser(context: Context) {
        val userProvider = getApp(context).userProvider
        if(userProvider == null) {
            return
        }

        // The login check runs on the io scheduler and the activity is started on the main thread.
        userProvider.isLoggedIn()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { isLoggedIn, _ ->
                    if(isLoggedIn == true) {
                        // The button's context must be an Activity, or this cast throws.
                        ProfileActivity.start(context as Activity)
                    } else {
                        LoginActivity.start(context as Activity)
                    }
                }
    }
}
