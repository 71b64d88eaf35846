/*
 * Builds a TimeSkip config from JSON: each value read by getOrSkipInt or getOrSkipBoolean goes to
 * the matching builder setter, and build() then returns the result. The JSON key enableTime sets
 * the time labels.
 */
package ag.sportradar.avvplayer.player.controls

import ag.sportradar.avvplayer.config.ConfigItemParser
import ag.sportradar.avvplayer.util.getOrSkipBoolean
import ag.sportradar.avvplayer.util.getOrSkipInt

import java.util.concurrent.TimeUnit

import org.json.JSONException
import org.json.JSONObject

class TimeSkipParser : ConfigItemParser<TimeSkip> {

    @Throws(JSONException::class)
    override fun parse(json: JSONObject): TimeSkip {
        val builder = TimeSkip.Builder()

        json.getOrSkipInt("seekButtonSeconds") {
            builder.seekButtonSeconds(it)
        }

        json.getOrSkipBoolean("enableSeekBehind") {
            builder.enableSeekBehind(it)
        }

        json.getOrSkipBoolean("enableSeekForward") {
            builder.enableSeekForward(it)
        }

        json.getOrSkipBoolean("enableProgressBar") {
            builder.enableProgressbar(it)
        }

        json.getOrSkipBoolean("enableTime") {
            builder.enableTimeLabels(it)
        }

        // The JSON value is in whole seconds, so 3 means three seconds; the delegate later reads
        // timeSkip.controlBarHideDelayMs as the fade-out delay.
        json.getOrSkipInt("controlBarHideDelay") {
            builder.controlBarHideDelay(it, TimeUnit.SECONDS)
        }

        return builder.build()
    }
}
