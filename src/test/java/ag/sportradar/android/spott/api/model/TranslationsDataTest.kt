/*
 * Checks the TranslationsData look-up under a default locale that each test sets itself. The
 * device default is restored after every test, so tests that run later still see the original
 * locale.
 */
package ag.sportradar.android.spott.api.model

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

import java.util.Locale

/**
 * The look-up every translated text rests on: the current language, then "en", then any; a key
 * without the "mobile_app_" prefix falls back to its prefixed form.
 */
class TranslationsDataTest {

    private val deviceLocale = Locale.getDefault()

    @After
    fun restoreLocale() = Locale.setDefault(deviceLocale)

    private fun translations(vararg texts: Pair<String, String>) = Translations<String>().apply { putAll(texts) }

    @Test
    fun takesTheCurrentLanguageThenEnglishThenAny() {
        // With French current, "both" answers in French, "english" falls back to en, and "other"
        // has only de, so the any-language fallback answers.
        Locale.setDefault(Locale.FRENCH)
        val data = TranslationsData(mapOf(
            "both" to translations("en" to "Log in", "fr" to "Connexion"),
            "english" to translations("en" to "Log in", "de" to "Anmelden"),
            "other" to translations("de" to "Anmelden")
        ))

        assertEquals("Connexion", data["both"])
        assertEquals("Log in", data["english"])
        assertEquals("Anmelden", data["other"])
    }

    @Test
    fun anUnprefixedKeyFallsBackToItsMobileAppForm() {
        Locale.setDefault(Locale.ENGLISH)
        val data = TranslationsData(mapOf("mobile_app_title" to translations("en" to "Title")))

        assertEquals("Title", data["title"])
        assertEquals("Title", data["mobile_app_title"])
        // A miss through the index operator gives null, while opt returns the fallback it is
        // given, here "-".
        assertNull(data["mobile_app_missing"])
        assertEquals("-", data.opt("missing", "-"))
    }
}
