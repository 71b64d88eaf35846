/*
 * Builds the player UI: create returns a PlayerView for a Context, and createAdditionalControls
 * adds controls to an existing view.
 */
package ag.sportradar.android.spott.ui.player

import ag.sportradar.android.spott.api.model.PremiumFeatures
import ag.sportradar.avvplayer.config.AVVConfig
import ag.sportradar.avvplayer.player.controls.PlayerControlBinding
import android.content.Context
import android.view.View

interface PlayerUiDelegate {

    fun create(context: Context): PlayerView
    /**
     * Takes login, premium and feature state alongside the control binding and config.
     */
    fun createAdditionalControls(
        view: View,
        controlBinding: PlayerControlBinding,
        config: AVVConfig,
        isLoggedIn: Boolean,
        isPremium: Boolean,
        features: List<PremiumFeatures.Feature>
    )
}
