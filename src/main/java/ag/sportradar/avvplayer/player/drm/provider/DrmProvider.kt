package ag.sportradar.avvplayer.player.drm.provider

import ag.sportradar.avvplayer.player.drm.AVVDrmData
import ag.sportradar.avvplayer.player.drm.AVVDrmLicence

/**
 * Turns the config's DRM data into the licence to play with; the config's drmData.provider names
 * which implementation (see DrmProviderFactory). Implementations need a public no-arg constructor.
 */
interface DrmProvider {
    fun provideLicence(drmData: AVVDrmData): AVVDrmLicence?
}
