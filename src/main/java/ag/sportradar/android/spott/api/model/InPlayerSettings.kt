/*
 * Holds a uuid and an optional premium_asset value.
 */
package ag.sportradar.android.spott.api.model

data class InPlayerSettings(
    val uuid: String,
    val premium_asset: String?
)
