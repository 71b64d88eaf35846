/*
 * Models one page of a paginated list of Video.Event items, with navigation links and paging
 * metadata alongside it.
 */
package ag.sportradar.android.spott.api.model

data class EventSchedulePage(
    val data: List<Video.Event>,
    val links: Links,
    val meta: Meta,
) {

    /**
     * Only prev and next may be null; first and last are always required.
     */
    data class Links(
        val first: String,
        val last: String,
        val prev: String?,
        val next: String?,
    )

    data class Meta(
        val current_page: Int,
        val from: Int,
        val last_page: Int,
        val path: String,
        val per_page: String,
        val to: Int,
        val total: Int,
    )
}
