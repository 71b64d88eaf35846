/*
 * Holds two nullable Boolean flags, portal and language; either may be null.
 */
package ag.sportradar.android.spott.api.model

data class SettingsPage (
    val portal: Boolean?,
    val language: Boolean?
)
