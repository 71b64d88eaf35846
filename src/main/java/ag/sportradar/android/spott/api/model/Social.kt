/*
 * Describes a social link: icon and url are non-null, while name and text are optional.
 */
package ag.sportradar.android.spott.api.model

data class Social (
    val name: String?,
    val icon: String,
    val url: String,
    val text: String?
)
