package ag.sportradar.avvplayer.util

import org.json.JSONObject

/**
 * The block runs only when [key] holds a value of the asked type, so a parser keeps its builder's
 * default for a key that is missing, null or of another type.
 */
fun JSONObject.getOrSkipString(key: String, block: (String) -> Unit) {
    (opt(key) as? String)?.let(block)
}

fun JSONObject.getOrSkipInt(key: String, block: (Int) -> Unit) {
    (opt(key) as? Int)?.let(block)
}

fun JSONObject.getOrSkipBoolean(key: String, block: (Boolean) -> Unit) {
    (opt(key) as? Boolean)?.let(block)
}
