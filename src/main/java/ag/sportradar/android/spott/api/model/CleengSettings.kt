/*
 * Carries one publisher token, kept under its snake_case field name.
 */
package ag.sportradar.android.spott.api.model

data class CleengSettings(val publisher_token: String)
