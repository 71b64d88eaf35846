/*
 * Turns the optional "drmData" object of a config JSON into AVVDrmData through its builder, and
 * without that object the builder defaults stand. The enabled flag is set only when its key
 * exists. Each of the widevine and playready entries under "licenseType" adds a licence carrying
 * its "licenseAcquisitionUrl", but only when that entry is present.
 */
package ag.sportradar.avvplayer.player.drm

import ag.sportradar.avvplayer.config.ConfigItemParser

import org.json.JSONObject

public class AVVDrmConfigParser : ConfigItemParser<AVVDrmData> {
	override fun parse(json: JSONObject): AVVDrmData = AVVDrmData.Builder().apply {
		val drmDataJson = json.optJSONObject("drmData")
		if (drmDataJson != null) {
			if (drmDataJson.has("enabled")) {
				enabled(drmDataJson.optBoolean("enabled"))
			}

			provider(drmDataJson.optString("provider"))

			val widevineLicence = parseDrmLicence(drmDataJson.getLicenceObject("widevine"))
			val playreadyLicence = parseDrmLicence(drmDataJson.getLicenceObject("playready"))

			if (widevineLicence != null) {
				addLicence(DrmType.WIDEWINE, widevineLicence)
			}
			if (playreadyLicence != null) {
				addLicence(DrmType.PLAYREADY, playreadyLicence)
			}
		}
	}.build()

	private fun JSONObject.getLicenceObject(key: String): JSONObject? = optJSONObject("licenseType")?.optJSONObject(key)

	private fun parseDrmLicence(licenceJson: JSONObject?): String? = licenceJson?.optString("licenseAcquisitionUrl")
}
