/*
 * Reads the "customUserMessages" object from config JSON into a CustomUserMessages, copying every
 * key; a missing object yields an empty message set.
 */
package ag.sportradar.avvplayer.player.customMessage

import ag.sportradar.avvplayer.config.ConfigItemParser
import org.json.JSONObject

internal class CustomUserMessageParser : ConfigItemParser<CustomUserMessages> {

    override fun parse(json: JSONObject): CustomUserMessages {
        return CustomUserMessages.Builder().apply {
            json.optJSONObject("customUserMessages")?.let {
                // JSON null values are not strings, so they are also stored as empty messages.
                it.keys().forEach { key ->
                    // Values that are not strings are stored as an empty message
                    it.get(key).let { value ->
                        addMessage(
                            key, if (value is String) value else ""
                        )
                    }
                }
            }
        }.build()
    }
}
