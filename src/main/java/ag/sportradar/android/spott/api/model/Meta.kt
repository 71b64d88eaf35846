/*
 * Paging details sent alongside a response; any of these fields may be null.
 */
package ag.sportradar.android.spott.api.model

data class Meta(
        val current_page: Int?,
        val from: Int?,
        val last_page: Int?,
        val path: String?,
        val per_page: Int?,
        val to: Int?,
        val total: Int?
)
