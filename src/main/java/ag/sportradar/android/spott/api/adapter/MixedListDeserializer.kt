/*
 * Builds a MixedList from a JSON array, keeping only items whose "teaserType" string matches the
 * key of a MixedList.Type entry. Each kept item is parsed as that entry's itemClass. Non-array
 * input gives an empty list, and unknown or malformed items are dropped one by one.
 */
package ag.sportradar.android.spott.api.adapter

import ag.sportradar.android.spott.api.model.MixedList
import ag.sportradar.android.spott.api.parser.GsonParser
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class MixedListDeserializer : JsonDeserializer<MixedList> {
    override fun deserialize(json: JsonElement?, typeOfT: Type, context: JsonDeserializationContext): MixedList {
        val list = MixedList()
        json.takeIf { it?.isJsonArray == true }
            ?.asJsonArray
            ?.forEach { itemJson ->
                val item = parseItem(itemJson)
                if (item != null) {
                    list.add(item)
                }
            }
        return list
    }

    private fun parseItem(itemJson: JsonElement): MixedList.Item? {
        val teaserType = itemJson.takeIf { it.isJsonObject }
            ?.asJsonObject
            ?.takeIf { it.has("teaserType") }
            ?.get("teaserType")
            ?.asString
            ?: return null

        // This searches all Type values in order; a teaserType that matches no key returns null,
        // so the caller skips that item.
        val type = MixedList.Type.values().find { it.key == teaserType } ?: return null

        return GsonParser.create().fromJson(itemJson, type.itemClass.java)
    }
}
