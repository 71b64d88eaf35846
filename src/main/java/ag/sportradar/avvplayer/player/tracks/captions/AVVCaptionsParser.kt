/*
 * Builds AVVCaptions from the config's captions object, adding one AVVCaption per usable track
 * entry in array order.
 */
package ag.sportradar.avvplayer.player.tracks.captions

import ag.sportradar.avvplayer.config.ConfigItemParser
import ag.sportradar.avvplayer.util.getOrSkipBoolean
import ag.sportradar.avvplayer.util.getOrSkipString
import org.json.JSONObject

/**
 * Reads captions{enabled, type ("vtt"|"srt"), tracks[{url, language, label}]}. Without the
 * object there are no captions; tracks without a url are skipped.
 */
class AVVCaptionsParser : ConfigItemParser<AVVCaptions> {

    override fun parse(json: JSONObject): AVVCaptions {
        var enabled = false
        var type = AVVCaptionType.UNKNOWN
        val captionList = mutableListOf<AVVCaption>()
        // With no captions object the result is disabled, of type UNKNOWN, with an empty list.
        json.optJSONObject("captions")?.run {
            getOrSkipBoolean("enabled") { enabled = it }
            // An unrecognised type string becomes UNKNOWN, the same as a missing one.
            getOrSkipString("type") { type = AVVCaptionType.fromString(it) }
            optJSONArray("tracks")?.let { tracks ->
                for (i in 0 until tracks.length()) {
                    // Entries that are not JSON objects are skipped rather than failing the whole
                    // list.
                    val track = tracks.optJSONObject(i) ?: continue
                    var language: String? = null
                    var label: String? = null
                    track.getOrSkipString("language") { language = it }
                    track.getOrSkipString("label") { label = it }
                    // url is read last so that language and label are already set when the caption
                    // is created.
                    track.getOrSkipString("url") { url -> captionList.add(AVVCaption(url, language, label)) }
                }
            }
        }
        return AVVCaptions(type, enabled, captionList)
    }
}
