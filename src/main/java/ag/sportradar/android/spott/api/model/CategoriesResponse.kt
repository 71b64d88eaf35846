package ag.sportradar.android.spott.api.model

/**
 * Wraps the category list under data, which may be null.
 */
data class CategoriesResponse(val data: List<Category>?)
