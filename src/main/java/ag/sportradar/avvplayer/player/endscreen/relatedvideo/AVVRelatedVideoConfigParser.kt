package ag.sportradar.avvplayer.player.endscreen.relatedvideo

import ag.sportradar.avvplayer.config.ConfigItemParser
import ag.sportradar.avvplayer.util.getOrSkipString
import org.json.JSONObject

/**
 * Reads one entry of endscreen.related: {"title", "image", "configLink"}. Missing title or image
 * become empty (the tile then shows the placeholder image); a missing configLink makes the video
 * unplayable from the end screen.
 */
class AVVRelatedVideoConfigParser : ConfigItemParser<AVVRelatedVideo> {

    override fun parse(json: JSONObject): AVVRelatedVideo {
        var title = ""
        var image = ""
        var configLink: String? = null
        json.getOrSkipString("title") { title = it }
        json.getOrSkipString("image") { image = it }
        json.getOrSkipString("configLink") { configLink = it }
        return AVVRelatedVideo(title, image, configLink)
    }
}
