/*
 * Models a product offer: display texts, a required benefits list, an optional portal id list and
 * a nested Id.
 */
package ag.sportradar.android.spott.api.model

data class Product (
        val group_id: Int?,
        val recommended: Boolean,
        val icon: String?,
        val title: String?,
        val choose_button: String?,
        val price_period: String?,
        val price_description: String?,
        val benefits: List<String>,

        val id: Id,
        val portal_ids: List<Int>?,
        val tag: String?
) {
    /**
     * The provider value is always required, while google may be null.
     */
    data class Id(
            val provider: String,
            val google: String?
    )
}
