package ag.sportradar.android.spott.settings

import ag.sportradar.android.spott.api.model.Portal

import android.content.Context
import android.preference.PreferenceManager

/**
 * The portal chosen at first start or in the settings page, kept in the default shared
 * preferences. The id selects the config's navigation and the API's portal_id; the name goes into
 * share and player URLs.
 */
object PortalSettings {

    private const val PREF_PORTAL_ID = "portal_id"
    private const val PREF_PORTAL_NAME = "portal_name"

    /**
     * 0 while no portal is stored; the splash screen then picks one from the config.
     */
    fun getPortalId(context: Context): Int =
        PreferenceManager.getDefaultSharedPreferences(context).getInt(PREF_PORTAL_ID, 0)

    fun getPortalName(context: Context): String =
        PreferenceManager.getDefaultSharedPreferences(context).getString(PREF_PORTAL_NAME, null) ?: ""

    fun setPortal(context: Context, portal: Portal) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putInt(PREF_PORTAL_ID, portal.id)
            .putString(PREF_PORTAL_NAME, portal.portal)
            .apply()
    }
}
