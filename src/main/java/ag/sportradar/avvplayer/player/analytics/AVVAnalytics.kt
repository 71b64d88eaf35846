package ag.sportradar.avvplayer.player.analytics

import org.json.JSONObject

/**
 * The analytics handlers of the config, each with its own data. They stay off until the app
 * enables analytics (its config adaptation callback does), so [findHandler] finds none before.
 */
class AVVAnalytics private constructor(private val handlers: List<Pair<String, JSONObject>>) {

    private var enabled = false

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    /**
     * The data of the first handler with this name, or null when there is none or analytics are
     * off.
     */
    fun findHandler(type: String): JSONObject? {
        if (!enabled) return null
        return handlers.firstOrNull { it.first == type }?.second
    }

    class Builder {
        private val handlers = mutableListOf<Pair<String, JSONObject>>()

        fun addHandler(name: String, data: JSONObject) = apply { handlers.add(name to data) }

        fun build() = AVVAnalytics(handlers)
    }
}
