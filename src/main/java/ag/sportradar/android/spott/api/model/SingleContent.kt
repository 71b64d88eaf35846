/*
 * Wraps exactly one Video under a data field, unlike the list wrappers.
 */
package ag.sportradar.android.spott.api.model

data class SingleContent(
    val data: Video,
)
