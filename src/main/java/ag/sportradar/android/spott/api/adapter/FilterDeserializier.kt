/*
 * Picks a concrete Filter from the JSON object's "type" string: "tabs" becomes Filter.Tabs,
 * "dropdown" becomes Filter.DropDown, and any other value or a null element yields null.
 */
package ag.sportradar.android.spott.api.adapter

import ag.sportradar.android.spott.api.model.Filter
import ag.sportradar.android.spott.api.parser.GsonParser
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class FilterDeserializier : JsonDeserializer<Filter> {
    override fun deserialize(json: JsonElement?, typeOfT: Type, context: JsonDeserializationContext): Filter? {
        // Expects an object with a primitive "type" member, since asJsonObject and asString throw
        // on other shapes.
        return when (json?.let { it.asJsonObject.get("type").asString }) {
            "tabs" -> GsonParser.create().fromJson(json, Filter.Tabs::class.java)
            "dropdown" -> GsonParser.create().fromJson(json, Filter.DropDown::class.java)
            else -> null
        }
    }
}
