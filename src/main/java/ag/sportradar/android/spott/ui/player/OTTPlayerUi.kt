/*
 * App player UI that creates `OTTPlayerView` and adds a premium-quality button to the controls
 * when HD access is missing. The button's label comes from the config's custom user messages, and
 * tapping it shows the player's HD feature overlay.
 */
package ag.sportradar.android.spott.ui.player

import ag.sportradar.android.spott.R
import ag.sportradar.android.spott.api.model.PremiumFeatures
import ag.sportradar.avvplayer.config.AVVConfig
import ag.sportradar.avvplayer.player.controls.PlayerControlBinding
import ag.sportradar.avvplayer.player.feature.AVVFeatureType
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

class OTTPlayerUi : PlayerUiDelegate {

    override fun create(context: Context): PlayerView = OTTPlayerView(context)

    override fun createAdditionalControls(
        view: View,
        controlBinding: PlayerControlBinding,
        config: AVVConfig,
        isLoggedIn: Boolean,
        isPremium: Boolean,
        features: List<PremiumFeatures.Feature>
    ) {
        // The first feature named `hd` decides whether the extra button appears.
        val hdFeature = features.find { it.name == "hd" }
        val additionalButtonsContainer =
            view.findViewById<ViewGroup>(R.id.additionalButtonsContainer)
        // Clearing first keeps repeated calls from stacking duplicate buttons, and removes the
        // button once access is granted.
        additionalButtonsContainer.removeAllViews()
        // The button appears when the feature is missing or its `access_granted` flag is false.
        // For example, an `hd` feature with `access_granted` true leaves the container empty.
        if (hdFeature == null || !hdFeature.access_granted) {
            val additionalButtonsView =
                LayoutInflater.from(view.context).inflate(
                    R.layout.ott_player_additional_control_buttons,
                    additionalButtonsContainer,
                    false
                )
            additionalButtonsView.findViewById<TextView>(R.id.hdButton).text =
                config.customUserMessages.getMessageByKey("premiumQualityLabel")
            additionalButtonsView.findViewById<TextView>(R.id.hdButton).setOnClickListener {
                // The overlay is triggered through the control binding, so the player library
                // handles what it shows.
                controlBinding.showFeatureOverlay(AVVFeatureType.HD)
            }
            additionalButtonsContainer.addView(additionalButtonsView)
        }
    }

}
