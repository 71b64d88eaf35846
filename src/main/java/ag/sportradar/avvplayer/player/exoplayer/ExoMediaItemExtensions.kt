/*
 * Two MediaItem.Builder extensions map the player's caption and DRM types onto ExoPlayer's media
 * item settings and return the builder, so they can be chained with other builder calls.
 */
package ag.sportradar.avvplayer.player.exoplayer

import ag.sportradar.avvplayer.player.drm.AVVDrmLicence
import ag.sportradar.avvplayer.player.drm.DrmType
import ag.sportradar.avvplayer.player.tracks.captions.AVVCaptionType
import ag.sportradar.avvplayer.player.tracks.captions.AVVCaptions

import android.net.Uri

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.util.MimeTypes

fun MediaItem.Builder.setAVVSubtitles(captions: AVVCaptions): MediaItem.Builder {
    val subtitles = arrayListOf<MediaItem.Subtitle>()
    val mimeType = when (captions.getType()) {
        AVVCaptionType.VTT -> MimeTypes.TEXT_VTT
        AVVCaptionType.SRT -> MimeTypes.APPLICATION_SUBRIP
        AVVCaptionType.UNKNOWN -> ""
    }
    // Disabled captions or an UNKNOWN type leave the list empty, and setSubtitles still runs with
    // it. That replaces any subtitles set earlier on the builder with none.
    if (captions.getEnabled() && mimeType.isNotEmpty()) {
        captions.getCaptionList().forEach {
            subtitles.add(
                MediaItem.Subtitle(
                    Uri.parse(it.getUrl()),
                    mimeType,
                    it.getLanguage(),
                    C.SELECTION_FLAG_AUTOSELECT,
                    C.ROLE_FLAG_SUBTITLE,
                    it.getLabel()
                )
            )
        }
    }
    return setSubtitles(subtitles)
}

/**
 * A null licence returns the builder unchanged. Otherwise the licence URL, request headers and DRM
 * scheme are set, with single-session DRM.
 */
fun MediaItem.Builder.setAVVDrmLicence(licence: AVVDrmLicence?): MediaItem.Builder {
    return licence?.let {
        val uuid = when (licence.getDrmType()) {
            DrmType.WIDEWINE -> C.WIDEVINE_UUID
            DrmType.PLAYREADY -> C.PLAYREADY_UUID
        }
        setDrmLicenseUri(it.getLicenceAcquisitionUrl())
            .setDrmLicenseRequestHeaders(it.getRequestHeaders())
            .setDrmUuid(uuid)
            .setDrmMultiSession(false)
    } ?: this
}
