/*
 * Callback that receives an updated player configuration as an AVVConfig.
 */
package ag.sportradar.android.spott.io

import ag.sportradar.avvplayer.config.AVVConfig

interface PlayerConfigChangedCallback {
    fun onPlayerConfigChanged(config: AVVConfig)
}
