/*
 * Turns a JSON object into a VerticalPromotion.Link holding its "url" string; a null or non-object
 * element yields null instead of a Link.
 */
package ag.sportradar.android.spott.api.adapter

import ag.sportradar.android.spott.api.model.VerticalPromotion
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class LinkDeserializer : JsonDeserializer<VerticalPromotion.Link> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): VerticalPromotion.Link? {
        val jsonObject = json?.takeIf { it.isJsonObject }
            ?.asJsonObject
            ?: return null
        // Once past the object check, a missing "url" makes get return null, and asString then
        // throws.
        val url: String = jsonObject.get("url").asString

        return VerticalPromotion.Link(url)
    }
}
