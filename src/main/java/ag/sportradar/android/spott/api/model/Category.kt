package ag.sportradar.android.spott.api.model

/**
 * A category with a localized title, an image string and a url string.
 */
data class Category(
    val id: Int,
    val title: Translations<String>,
    val image: String,
    val url: String
)
