/*
 * Stores app settings in private SharedPreferences named after the package. It keeps an onboarding
 * flag that defaults to true, and the request id of a Pushwoosh local notification for each video.
 */
package ag.sportradar.android.spott.settings

import android.content.Context
import android.content.SharedPreferences

import com.pushwoosh.notification.LocalNotificationRequest

class SettingsManager(context: Context) {
    private val prefs: SharedPreferences = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)

    fun setShowNotificationsOnboarding(show: Boolean) {
        prefs.edit().putBoolean(PREF_SHOW_NOTIFICATIONS_ONBOARDING, show).apply()
    }

    fun showNotificationsOnboarding(): Boolean {
        return prefs.getBoolean(PREF_SHOW_NOTIFICATIONS_ONBOARDING, true)
    }

    fun saveVideoLocalNotificationId(videoId: Int, localNotificationRequest: LocalNotificationRequest) {
        // The key is the prefix followed by the video id, so video 42 is stored under
        // video_local_notification_42 and each video keeps one id.
        prefs.edit().putInt(PREF_VIDEO_LOCAL_NOTIFICATION + videoId, localNotificationRequest.requestId).apply()
    }

    fun removeVideoLocalNotificationId(videoId: Int) {
        prefs.edit().remove(PREF_VIDEO_LOCAL_NOTIFICATION + videoId).apply()
    }

    fun getVideoLocalNotificationId(videoId: Int): Int {
        // Returns 0 when no id was saved for this video or it was removed.
        return prefs.getInt(PREF_VIDEO_LOCAL_NOTIFICATION + videoId, 0)
    }

    companion object {
        private const val PREF_SHOW_NOTIFICATIONS_ONBOARDING = "show_notifications_onboarding"
        private const val PREF_VIDEO_LOCAL_NOTIFICATION = "video_local_notification_"
    }
}
