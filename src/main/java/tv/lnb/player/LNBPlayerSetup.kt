/*
 * Puts a fixed label on the player config URL builder, then lets the default setup apply its own
 * parameters.
 */
package tv.lnb.player

import ag.sportradar.android.spott.io.DefaultPlayerSetup
import ag.sportradar.android.spott.ui.player.PlayerConfigUrlBuilder

class LNBPlayerSetup : DefaultPlayerSetup() {
    override fun applyConfigParams(builder: PlayerConfigUrlBuilder) {
        super.applyConfigParams(
            builder.label("lnbappandroid")
        )
    }
}
