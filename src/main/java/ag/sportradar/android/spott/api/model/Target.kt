/*
 * Describes a destination by its type; page_id, url and styling default to null when omitted.
 */
package ag.sportradar.android.spott.api.model

data class Target (
    val type: TargetType?,
    val page_id: Int? = null,
    val url: String? = null,
    val styling: Styling? = null
)
