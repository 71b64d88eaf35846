/*
 * Builds the Gson instance used to parse API responses, with custom deserialization for
 * date-times, modules pages, mixed lists, translations data, filters and promotion links. An
 * exclusion strategy also filters out members. Each create call returns a new instance, so callers
 * that keep one must hold the reference themselves.
 */
package ag.sportradar.android.spott.api.parser

import ag.sportradar.android.spott.api.adapter.DateTimeTypeAdapter
import ag.sportradar.android.spott.api.adapter.FilterDeserializier
import ag.sportradar.android.spott.api.adapter.LinkDeserializer
import ag.sportradar.android.spott.api.adapter.MixedListDeserializer
import ag.sportradar.android.spott.api.adapter.ModulesPageDeserializer
import ag.sportradar.android.spott.api.adapter.TranslationsFeedDeserializer
import ag.sportradar.android.spott.api.model.Filter
import ag.sportradar.android.spott.api.model.MixedList
import ag.sportradar.android.spott.api.model.ModulesPage
import ag.sportradar.android.spott.api.model.TranslationsData
import ag.sportradar.android.spott.api.model.VerticalPromotion

import com.google.gson.Gson
import com.google.gson.GsonBuilder

import org.joda.time.DateTime

object GsonParser {
    fun create(): Gson {
        // registerTypeAdapter binds each adapter to that exact class, not its subclasses, so a new
        // subtype needing custom parsing must be registered here on its own.
        return GsonBuilder()
            .registerTypeAdapter(DateTime::class.java, DateTimeTypeAdapter())
            .registerTypeAdapter(ModulesPage::class.java, ModulesPageDeserializer())
            .registerTypeAdapter(MixedList::class.java, MixedListDeserializer())
            .registerTypeAdapter(TranslationsData::class.java, TranslationsFeedDeserializer())
            .registerTypeAdapter(Filter::class.java, FilterDeserializier())
            .registerTypeAdapter(VerticalPromotion.Link::class.java, LinkDeserializer())
            .setExclusionStrategies(AnnotationExclusionStrategy())
            .create()
    }
}
