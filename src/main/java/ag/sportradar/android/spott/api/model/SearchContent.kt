/*
 * Wraps a list of Video search results under a single data field.
 */
package ag.sportradar.android.spott.api.model

data class SearchContent(
    val data: List<Video>,
)
