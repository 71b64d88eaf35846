/*
 * Holds a product group's numeric id and its display title.
 */
package ag.sportradar.android.spott.api.model

data class ProductGroup (
    val id: Int,
    val title: String
)
