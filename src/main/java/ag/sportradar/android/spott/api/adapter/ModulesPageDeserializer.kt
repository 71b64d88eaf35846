/*
 * Builds a ModulesPage from the array at data.modules, adding each element that parseModule turns
 * into the Module class named by its ModuleType. A missing or mistyped level anywhere on that path
 * gives an empty page rather than an error. Elements are checked one at a time, so a bad module
 * drops only itself.
 */
package ag.sportradar.android.spott.api.adapter

import ag.sportradar.android.spott.api.model.Module
import ag.sportradar.android.spott.api.model.ModulesPage
import ag.sportradar.android.spott.api.parser.GsonParser
import ag.sportradar.android.spott.ui.module.item.ModuleType
import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class ModulesPageDeserializer : JsonDeserializer<ModulesPage> {

    override fun deserialize(json: JsonElement?, typeOfT: Type, context: JsonDeserializationContext): ModulesPage {
        val modulesPage = ModulesPage()
        val modulesJsonArray = getModulesJsonArray(json) ?: return modulesPage
        modulesJsonArray.forEach { jsonElement ->
            val module = parseModule(jsonElement) ?: return@forEach
            modulesPage.add(module)
        }
        return modulesPage
    }

    private fun getModulesJsonArray(json: JsonElement?): JsonArray? {
        return json?.takeIf { it.isJsonObject }
            ?.asJsonObject
            ?.takeIf { it.has("data") }
            ?.get("data")
            ?.takeIf { it.isJsonObject }
            ?.asJsonObject
            ?.takeIf { it.has("modules") }
            ?.get("modules")
            ?.takeIf { it.isJsonArray }
            ?.asJsonArray
    }

    private fun parseModule(json: JsonElement): Module? {
        if (!json.isJsonObject) return null
        // A missing "type", a non-primitive one, or a key that ModuleType.find does not know drops
        // the module.
        val type = json.asJsonObject.get("type") ?: return null
        if (!type.isJsonPrimitive) return null
        val moduleTypeKey = type.asString
        val moduleType = ModuleType.find(moduleTypeKey) ?: return null

        if (moduleType != ModuleType.Teaser) {
            val content = json.asJsonObject.get("content") ?: return null
            // Only an empty array counts as no content. For example, [] is rejected, while an
            // empty object, a string or a one-element array passes. Teaser modules skip this check
            // and need no "content" member at all.
            val isValidContent = !(content.isJsonArray && content.asJsonArray.size() == 0)
            if (!isValidContent) {
                // Skipping modules with no content
                return null
            }
        }

        return GsonParser.create().fromJson(json, moduleType.moduleClass.java)
    }


}
