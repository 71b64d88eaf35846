/*
 * Pairs a start and end, counted in minutes, with an optional channel item.
 */
package ag.sportradar.android.spott.ui.epg

import ag.sportradar.android.spott.api.model.Channel

import org.joda.time.Minutes

class EpgChannelItemViewModel(
    val start: Minutes,
    val end: Minutes,
    val item: Channel.Item? = null
)
