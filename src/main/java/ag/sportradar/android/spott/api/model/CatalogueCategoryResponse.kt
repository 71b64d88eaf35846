package ag.sportradar.android.spott.api.model

/**
 * Wraps a list of catalogue categories under data, which may be null.
 */
data class CatalogueCategoryResponse(
    val data: List<CatalogueCategory>?
)
