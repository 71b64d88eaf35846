/*
 * Models the two filter shapes a response can carry: tabs, each with an id, a title and a url, and
 * drop-downs that group items under titles. Gson binds the differently named JSON keys to these
 * properties.
 */
package ag.sportradar.android.spott.api.model

import com.google.gson.annotations.SerializedName

sealed class Filter(
) {
    data class Tabs(
        @SerializedName("groups") val items: List<Item>?
    ) : Filter() {
        data class Item(
            val id: Int,
            val title: Translations<String>,
            val url: String,
        )
    }

    data class DropDown(
        val groups: List<Group>?
    ) : Filter() {
        data class Group(
            val title: Translations<String>,
            val items: List<Item>?,
        )

        data class Item(
            val id: Int,
            val title: Translations<String>,
            @SerializedName("url_params") val params: Map<String, String>?,
        )
    }
}
