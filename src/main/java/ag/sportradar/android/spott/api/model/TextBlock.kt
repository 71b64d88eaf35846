/*
 * Describes a content block of localized description text with text and image alignment, a logo
 * flag, an image and linked images.
 */
package ag.sportradar.android.spott.api.model

data class TextBlock(
        val description: Translations<String>,
        val textAlign: String,
        val imageAlign: String,
        val show_logo: Boolean,
        val image: String,
        val links: List<Link>
) {
    data class Link(val link: String, val image: String)
}
