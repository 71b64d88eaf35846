/*
 * Holds one page of Video items together with its paging links and page metadata; liveCount only
 * counts items on this page, not across every page.
 */
package ag.sportradar.android.spott.api.model

data class SchedulePage (
    val data: List<Video>,
    val links: Links,
    val meta: Meta
) {
    // Number of videos on this page that are currently live
    fun liveCount(): Int = this.data.filter { it.isLive }.count()
    /**
     * prev and next are nullable, while first and last are declared non-null.
     */
    data class Links (
        val first: String,
        val last: String,
        val prev: String?,
        val next: String?
    )
    /**
     * per_page is typed as String, unlike the other counts here, which are Int.
     */
    data class Meta (
        val current_page: Int,
        val from: Int,
        val last_page: Int,
        val path: String,
        val per_page: String,
        val to: Int,
        val total: Int
    )
}
