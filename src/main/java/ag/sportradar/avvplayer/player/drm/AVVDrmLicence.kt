package ag.sportradar.avvplayer.player.drm

/**
 * Where the DRM licence of one DRM system is acquired, and the headers that request carries.
 */
class AVVDrmLicence @JvmOverloads constructor(
    @JvmField val drmType: DrmType,
    private val licenceUrl: String,
    private val requestHeaders: Map<String, String> = emptyMap()
) {
    fun getDrmType(): DrmType = drmType

    fun getLicenceAcquisitionUrl(): String = licenceUrl

    fun getRequestHeaders(): Map<String, String> = requestHeaders
}
