/*
 * Builds an AVVContentInfo from a config JSON object by copying string values from its nested
 * "metaInformation" object into an AVVContentInfo.Builder. Each JSON key maps to one builder
 * setter, sometimes under a different name, such as "liga" to league and "mediatyp" to mediaType.
 */
package ag.sportradar.avvplayer.player.metadata

import ag.sportradar.avvplayer.config.ConfigItemParser
import ag.sportradar.avvplayer.util.getOrSkipString
import org.json.JSONObject

class ContentInfoParser : ConfigItemParser<AVVContentInfo> {
    override fun parse(json: JSONObject): AVVContentInfo {
        val builder = AVVContentInfo.Builder()

        // If "metaInformation" is absent or not an object, optJSONObject returns null, the whole
        // block is skipped and an unpopulated builder is built.
        json.optJSONObject("metaInformation")?.run {
            getOrSkipString("sports") { builder.sports(it) }
            getOrSkipString("organisation") { builder.organisation(it) }
            getOrSkipString("liga") { builder.league(it) }
            getOrSkipString("competition") { builder.competition(it) }
            getOrSkipString("season") { builder.season(it) }
            getOrSkipString("pool") { builder.pool(it) }
            getOrSkipString("round") { builder.round(it) }
            getOrSkipString("court") { builder.court(it) }
            getOrSkipString("gender") { builder.gender(it) }
            getOrSkipString("stage") { builder.stage(it) }
            getOrSkipString("division") { builder.division(it) }
            getOrSkipString("mediatyp") { builder.mediaType(it) }
            getOrSkipString("commentator") { builder.commentator(it) }
            getOrSkipString("teamA") { builder.teamA(it) }
            getOrSkipString("teamB") { builder.teamB(it) }
        }

        // Fields whose keys were not set keep the builder's own defaults.
        return builder.build()
    }
}
