/*
 * Holds key-to-text messages, filled through the Builder and later changeable in place via
 * addOrChangeMessage; lookups return null, a fallback, or an error text matched by code.
 */
package ag.sportradar.avvplayer.player.customMessage

import ag.sportradar.avvplayer.config.AVVConfigItem

class CustomUserMessages private constructor(
    private val messageMap: MutableMap<String, String>
) : AVVConfigItem<CustomUserMessages> {

    class Builder {

        private val messageMap = mutableMapOf<String, String>()

        fun addMessage(key: String, value: String): Builder {
            messageMap[key] = value
            return this
        }

        /**
         * The builder's own map is handed over, so messages added to the builder after build also
         * appear in the built instance.
         */
        fun build() = CustomUserMessages(messageMap)

    }

    fun getMessageByKey(key: String) = messageMap[key]

    /**
     * The fallback applies only to absent keys; a stored empty string is returned as is.
     */
    fun getMessageByKey(key: String, fallback: String) =
        messageMap[key] ?: fallback

    fun addOrChangeMessage(key: String, value: String): CustomUserMessages {
        messageMap[key] = value
        return this
    }

    /**
     * Matching uses contains, so 42 becomes "error042" and matches any key holding that text; the
     * first match in map order wins, and null results when none match.
     */
    fun getErrorMessageByErrorCode(errorCode: Int): String? {
        // Error codes are zero-padded to three digits, e.g. 5 -> "error005"
        return errorCode.toString().run {
            when(length) {
                1 -> "00$this"
                2 -> "0$this"
                else -> this
            }
        }.let { finalErrorCode ->
            messageMap.keys.find { it.contains("error${finalErrorCode}") }?.let { key ->
                getMessageByKey(key)
            }
        }
    }

}
