package ag.sportradar.avvplayer.player.drm.provider

import ag.sportradar.avvplayer.player.drm.AVVDrmData
import ag.sportradar.avvplayer.player.drm.AVVDrmLicence

/**
 * The "base" provider: the licence of the selected DRM type exactly as the config names it.
 */
open class DrmProviderBase : DrmProvider {
    override fun provideLicence(drmData: AVVDrmData): AVVDrmLicence? = drmData.getDrmLicence()
}
