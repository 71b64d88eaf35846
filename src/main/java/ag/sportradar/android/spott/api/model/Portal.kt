/*
 * Portal entry; the default flag and country list may be null.
 */
package ag.sportradar.android.spott.api.model

data class Portal (
        val id: Int,
        val portal: String,
        val default: Boolean?,
        val countries: List<String>?
)
