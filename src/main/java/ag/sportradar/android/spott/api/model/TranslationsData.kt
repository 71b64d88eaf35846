/*
 * Looks up localized strings by key, resolving each entry through its language map.
 */
package ag.sportradar.android.spott.api.model

data class TranslationsData(
        val translations: Map<String, Translations<String>>
) {
    /**
     * For example, get("title") checks "title" and then "mobile_app_title"; a key that already
     * starts with "mobile_app_" gets no second lookup.
     */
    operator fun get(key: String): String? {
        return translations[key]?.get()
                ?: if (!key.startsWith("mobile_app_")) translations["mobile_app_$key"]?.get()
                else null
    }

    /**
     * Returns the fallback, empty by default, when neither key resolves.
     */
    fun opt(key: String, opt: String = "") = get(key) ?: opt
}
