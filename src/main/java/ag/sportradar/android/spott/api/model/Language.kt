/*
 * Holds a language's numeric id, name and iso_code as plain fields.
 */
package ag.sportradar.android.spott.api.model

data class Language(
    val id: Int,
    val name: String,
    val iso_code: String
)
