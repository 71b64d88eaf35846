package ag.sportradar.avvplayer.config

import org.json.JSONObject

/**
 * Reads one item of the player config from the config's root object; each parser reads only its
 * own keys and leaves the defaults of its item's builder for the keys that are missing.
 */
interface ConfigItemParser<T> {
    fun parse(json: JSONObject): T
}
