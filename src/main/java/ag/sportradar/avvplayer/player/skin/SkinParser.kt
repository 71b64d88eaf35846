/*
 * Builds a Skin from the "skin" object of a config JSON, starting from its theme number. Each
 * colour key is passed to getOrSkipString together with its matching builder setter. A missing
 * "skin" or "colors" object yields theme 0 and no colour calls.
 */
package ag.sportradar.avvplayer.player.skin

import ag.sportradar.avvplayer.config.ConfigItemParser
import ag.sportradar.avvplayer.util.getOrSkipString

import org.json.JSONObject

class SkinParser : ConfigItemParser<Skin> {

    override fun parse(json: JSONObject): Skin {
        val jsonSkin = json.optJSONObject("skin")
        // optInt returns 0 when "theme" is absent, and the elvis covers a missing "skin" object;
        // for example, {"skin":{}} gives theme 0.
        val theme = jsonSkin?.optInt("theme", 0) ?: 0
        val jsonColors = jsonSkin?.optJSONObject("colors")

        return Skin.Builder(theme).apply {
            // run makes the colors object the receiver, so each getOrSkipString call reads its key
            // from that object.
            jsonColors?.run {
                getOrSkipString("background") { background(it) }
                getOrSkipString("icon-button-primary") { iconButtonPrimary(it) }
                getOrSkipString("icon-button-hover") { iconButtonHover(it) }
                getOrSkipString("label") { label(it) }
                getOrSkipString("label-active") { labelActive(it) }
                getOrSkipString("toggle-button-primary") { toggleButtonPrimary(it) }
                getOrSkipString("toggle-button-active") { toggleButtonActive(it) }
                getOrSkipString("toggle-button-text") { toggleButtonText(it) }
                getOrSkipString("toggle-button-text-active") { toggleButtonTextActive(it) }
                getOrSkipString("slider") { slider(it) }
                getOrSkipString("slider-seekbar-buffer") { sliderSeekBarBuffer(it) }
                getOrSkipString("slider-background") { sliderBackground(it) }
            }
        }.build()
    }
}
