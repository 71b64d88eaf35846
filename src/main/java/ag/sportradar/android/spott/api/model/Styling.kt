/*
 * Groups optional colour strings and a header logo; every field may be null.
 */
package ag.sportradar.android.spott.api.model

data class Styling(
    val textColor: String?,
    val primaryColor: String?,
    val secondaryColor: String?,
    val headerLogo: String?
)
