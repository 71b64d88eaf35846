/*
 * Holds an optional channel tag and a required, non-null list of channels.
 */
package ag.sportradar.android.spott.api.model

data class Notifications (
        val channelTag: String?,
        val channels: List<Channel>
) {
        /**
         * Each channel pairs a value with its translated title.
         */
        data class Channel (
                val channelValue: String,
                val title: Translations<String>
        )
}
