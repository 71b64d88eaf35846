/*
 * Flattens a translations feed into one map from locale key to Translations. It walks data[], then
 * types[], then translations[], then objects keyed by locale whose values are key-to-string
 * objects. Every level is read with get and as* calls that throw on a missing or mistyped member,
 * so the feed must match this shape exactly.
 */
package ag.sportradar.android.spott.api.adapter

import ag.sportradar.android.spott.api.model.Translations
import ag.sportradar.android.spott.api.model.TranslationsData
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class TranslationsFeedDeserializer : JsonDeserializer<TranslationsData> {

    override fun deserialize(json: JsonElement?, typeOfT: Type, context: JsonDeserializationContext): TranslationsData {

        val translationsByLocale = mutableMapOf<String, Translations<String>>()

        json?.let { it.asJsonObject.get("data").asJsonArray }
            ?.forEach { translationsPage: JsonElement ->
                translationsPage.asJsonObject
                    .get("types").asJsonArray
                    .forEach { translationsType ->
                        translationsType.asJsonObject
                            .get("translations")
                            .asJsonArray
                            .forEach { translationsList ->
                                translationsList.asJsonObject
                                    .entrySet().forEach { entry ->
                                        val translations = Translations<String>()
                                        entry.value.asJsonObject
                                            .entrySet()
                                            .forEach { translationsEntry ->
                                                translations[translationsEntry.key] = translationsEntry.value.asString
                                            }
                                        // A locale seen again in a later page or type replaces the
                                        // earlier Translations entirely rather than merging. For
                                        // example, if "en" appears in two type blocks, only the
                                        // last one is kept.
                                        translationsByLocale[entry.key] = translations
                                    }
                            }
                    }
            }

        // toMap() returns a read-only copy, so the mutable working map does not escape.
        return TranslationsData(translationsByLocale.toMap())
    }
}
