/*
 * Lists named features with an access flag; the list itself may be null.
 */
package ag.sportradar.android.spott.api.model

data class PremiumFeatures (
    val features: List<Feature>?
) {
    data class Feature(
            val name: String,
            val access_granted: Boolean
    )
}
