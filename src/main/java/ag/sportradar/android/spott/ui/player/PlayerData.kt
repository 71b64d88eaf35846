/*
 * Holds a player config and auth token plus the login, premium and feature values that
 * createAdditionalControls also takes.
 */
package ag.sportradar.android.spott.ui.player

import ag.sportradar.android.spott.api.model.PremiumFeatures
import ag.sportradar.avvplayer.config.AVVPlayerConfigConvertible

data class PlayerData(
    val config: AVVPlayerConfigConvertible,
    val authToken: String,
    val isLoggedIn: Boolean,
    val isPremium: Boolean,
    val features: List<PremiumFeatures.Feature>
)
