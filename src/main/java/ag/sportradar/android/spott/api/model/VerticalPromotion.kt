/*
 * Immutable data for a promotion entry that can sit in a mixed list, with optional link, page,
 * video and editorial parts.
 */
package ag.sportradar.android.spott.api.model

data class VerticalPromotion(
    val id: Int,
    val title: Translations<String>,
    val type: String,
    val image: String?,
    val showTitle: Boolean,
    val showDate: Boolean,
    val showPayment: Boolean,
    val link: Link?,
    val page_id: Int?,
    val video: Video?,
    val editorial: Video.Editorial?
) : MixedList.Item {
    data class Link(val url: String)
}
