/*
 * Parses the "endscreen" object of a config JSON into AVVEndScreen through its builder, and any
 * missing key keeps the builder default. Scalar fields use strict getters, so a present key with
 * the wrong type throws a JSONException. Each object in the "related" array becomes a related
 * video through its own parser.
 */
package ag.sportradar.avvplayer.player.endscreen

import ag.sportradar.avvplayer.config.ConfigItemParser
import ag.sportradar.avvplayer.player.endscreen.relatedvideo.AVVRelatedVideoConfigParser

import org.json.JSONArray
import org.json.JSONObject

public class AVVEndscreenConfigParser : ConfigItemParser<AVVEndScreen> {
	private val endScreen = "endscreen"
	private val enabled = "enabled"
	private val countdown = "countdown"
	private val countdownTime = "countdownTime"
	private val template = "template"
	private val related = "related"

	override fun parse(json: JSONObject): AVVEndScreen = AVVEndScreen.Builder().apply {
		if (json.has(endScreen)) {
			val endScreenJson = json.getJSONObject(endScreen)

			if (endScreenJson.has(enabled)) {
				enabled(endScreenJson.getBoolean(enabled))
			}
			if (endScreenJson.has(countdown)) {
				countdown(endScreenJson.getBoolean(countdown))
			}
			if (endScreenJson.has(countdownTime)) {
				// The JSON key countdownTime feeds the builder's seconds value unchanged.
				countdownSeconds(endScreenJson.getInt(countdownTime))
			}
			if (endScreenJson.has(template)) {
				template(endScreenJson.getInt(template))
			}

			val relatedVideos: JSONArray? = endScreenJson.optJSONArray(related)

			if (relatedVideos != null) {
				var i = 0
				val length = relatedVideos.length()
				// The length check guards the first read, since the loop tests i only after
				// reading an entry. For length 3 it reads indexes 0, 1 and 2 and stops, skipping
				// entries that are not objects.
				if (length > 0) {
					while (true) {
						val relatedVideo: JSONObject? = relatedVideos[i++] as? JSONObject

						relatedVideo?.let {
							addRelatedVideo(AVVRelatedVideoConfigParser().parse(it))
						}

						if (i >= length) {
							break
						}
					}
				}
			}
		}
	}.build()
}
