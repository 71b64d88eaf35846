/*
 * Maps language codes to values and resolves the one that suits the device's language.
 */
package ag.sportradar.android.spott.api.model

import java.util.HashMap
import java.util.Locale

class Translations<T> : HashMap<String, T>() {
    /**
     * Tries the default locale's language code, then English, then whichever value the map
     * iterates first; returns null if the map is empty.
     */
    fun get(): T? {
        return get(Locale.getDefault().language)
                ?: get("en")
                ?: values.firstOrNull()
    }
}
