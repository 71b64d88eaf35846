/*
 * Holds Cleeng and InPlayer settings; either one or both may be null.
 */
package ag.sportradar.android.spott.api.model

data class PaymentProvider (
        val cleengSetting: CleengSettings?,
        val inplayerSetting: InPlayerSettings?
)
