/*
 * Callback receiving a clicked Channel together with a fromEpg flag.
 */
package ag.sportradar.android.spott.ui.listener

import ag.sportradar.android.spott.api.model.Channel

interface OnChannelClickListener {
    fun onChannelClick(channel: Channel, fromEpg: Boolean)
}
