/*
 * Wraps a list of related Video items under a single data field.
 */
package ag.sportradar.android.spott.api.model

data class RelatedContent(
    val data: List<Video>
)
