package ag.sportradar.android.spott.api.model

/**
 * A recursive catalogue node, whose nullable children list holds further categories.
 */
data class CatalogueCategory(
    val id: Int,
    val name: String?,
    val title: String?,
    val children: List<CatalogueCategory>?
)
