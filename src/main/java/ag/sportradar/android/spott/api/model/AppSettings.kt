package ag.sportradar.android.spott.api.model

/**
 * Holds three required on/off app flags, none of which has a default.
 */
data class AppSettings(
    val onboard_screens: Boolean,
    val premium_access: Boolean,
    val pushNotifications: Boolean
)
