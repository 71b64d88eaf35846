/*
 * Turns the config's optional playbackOptions object into AVVPlaybackOptions, starting from
 * defaults and overwriting each one only when its key is read.
 */
package ag.sportradar.avvplayer.player.playbackoptions

import ag.sportradar.avvplayer.config.ConfigItemParser
import ag.sportradar.avvplayer.util.getOrSkipBoolean
import ag.sportradar.avvplayer.util.getOrSkipInt
import org.json.JSONObject
import java.util.concurrent.TimeUnit

/**
 * Reads playbackOptions{autoplay, startPosition (seconds)}; without them playback starts by
 * itself from the start.
 */
class PlaybackOptionsParser : ConfigItemParser<AVVPlaybackOptions> {

    override fun parse(json: JSONObject): AVVPlaybackOptions {
        var autoplay = true
        var playPosition = PlayPosition.fromStart()
        // A missing or non-object playbackOptions gives null here, so the defaults stand.
        json.optJSONObject("playbackOptions")?.run {
            getOrSkipBoolean("autoplay") { autoplay = it }
            // startPosition is whole seconds, so 90 becomes an absolute position of 90000 ms.
            getOrSkipInt("startPosition") { playPosition = PlayPosition.absolute(it.toLong(), TimeUnit.SECONDS) }
        }
        return AVVPlaybackOptions(autoplay, playPosition)
    }
}
