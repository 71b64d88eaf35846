/*
 * Holds DRM settings read from config: an enabled flag, a provider name, a set of licences and the
 * DRM type to use. The Builder starts out disabled, with provider "base" and type WIDEWINE. build
 * passes the builder's own licence set to the constructor, so licences can still be added on the
 * built object. Lookups go through getDrmLicence, which depends on both enabled and drmType.
 */
package ag.sportradar.avvplayer.player.drm

import ag.sportradar.avvplayer.config.AVVConfigItem

/**
 * Includes all possible DrmLicences
 */
public class AVVDrmData private constructor(
	private var enabled: Boolean,
	public val provider: String,
	private val licences: MutableSet<AVVDrmLicence>,
	public var drmType: DrmType
) : AVVConfigItem<AVVDrmData> {

	public class Builder {
		private var enabled = false
		private var provider = "base"
		private var drmType = DrmType.WIDEWINE
		private val licences = mutableSetOf<AVVDrmLicence>()

		public fun enabled(enabled: Boolean): Builder = apply {
			this.enabled = enabled
		}

		public fun provider(provider: String): Builder = apply {
			this.provider = provider
		}

		public fun drmType(drmType: DrmType): Builder = apply {
			this.drmType = drmType
		}

		public fun addLicence(licence: AVVDrmLicence): Builder = apply {
			licences.add(licence)
		}

		public fun addLicence(drmType: DrmType, licenceUrl: String): Builder = apply {
			licences.add(AVVDrmLicence(drmType, licenceUrl))
		}

		public fun build(): AVVDrmData {
			return AVVDrmData(enabled, provider, licences, drmType)
		}
	}

	public fun addDrmLicence(license: AVVDrmLicence) {
		licences.add(license)
	}

	public fun addLicence(drmType: DrmType, licenceUrl: String) {
		licences.add(AVVDrmLicence(drmType, licenceUrl))
	}

	/**
	 * Returns null while disabled. Otherwise it returns the first licence whose type equals the
	 * current drmType, or null if none matches, for example when only a PLAYREADY licence exists
	 * and WIDEWINE is selected.
	 */
	public fun getDrmLicence(): AVVDrmLicence? {
		if (!enabled) {
			return null
		}
		return licences.firstOrNull {
			it.drmType == drmType
		}
	}
}
