package ag.sportradar.android.spott.settings

import android.content.Context
import android.content.res.Configuration
import android.preference.PreferenceManager

import java.util.Locale

/**
 * The language the user chose, kept in the default shared preferences. It also becomes the
 * default Locale, because translations and the API's language parameter read
 * Locale.getDefault().
 */
object LanguageSettings {

    private const val PREF_LANGUAGE = "language"

    /**
     * The stored ISO code, or the device language while none has been chosen.
     */
    fun getLanguage(context: Context): String =
        PreferenceManager.getDefaultSharedPreferences(context)
            .getString(PREF_LANGUAGE, null) ?: Locale.getDefault().language

    /**
     * Open screens keep their resources until they are recreated, which passes them through
     * onAttach again.
     */
    fun setLanguage(context: Context, language: String) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putString(PREF_LANGUAGE, language).apply()
        applyDefault(language)
    }

    /**
     * Called from attachBaseContext of the application and of every activity: returns a context
     * whose resources use the stored language.
     */
    fun onAttach(context: Context): Context {
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(applyDefault(getLanguage(context)))
        return context.createConfigurationContext(configuration)
    }

    /**
     * Keeps the country of the current default, since the portal choice and the API's country
     * fall back to Locale.getDefault().country.
     */
    private fun applyDefault(language: String): Locale {
        val current = Locale.getDefault()
        val locale = if (current.language == language) current else Locale(language, current.country)
        Locale.setDefault(locale)
        return locale
    }
}
