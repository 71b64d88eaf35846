/*
 * Builds stream metadata from a JSON config object. The stream type comes from isLivestream, and
 * every other key is optional and is handed to the builder only when present.
 */
package ag.sportradar.avvplayer.player.metadata

import ag.sportradar.avvplayer.config.ConfigItemParser
import ag.sportradar.avvplayer.player.mediasession.AVVStreamType
import ag.sportradar.avvplayer.util.getOrSkipBoolean
import ag.sportradar.avvplayer.util.getOrSkipString
import org.json.JSONObject

class AVVStreamMetaDataConfigParser : ConfigItemParser<AVVStreamMetaData> {

    override fun parse(json: JSONObject): AVVStreamMetaData {
        // A missing isLivestream reads as false, giving VOD.
        val type = if (json.optBoolean("isLivestream")) AVVStreamType.LIVE else AVVStreamType.VOD
        val builder = AVVStreamMetaData.Builder(streamType = type)

        json.getOrSkipString("title") { builder.title(it) }
        json.getOrSkipString("image") { builder.image(it) }
        json.getOrSkipString("backgroundImage") { builder.backgroundImage(it) }
        json.getOrSkipString("date") { builder.date(it) }
        json.getOrSkipBoolean("isLive") { builder.isLive(it) }
        json.getOrSkipBoolean("isDelivered") { builder.isDelivered(it) }
        json.getOrSkipString("pathToIsLive") { builder.streamStatusRequest( it ) }
        json.getOrSkipString("distributionType") {
            // A distributionType string that fromString maps to null is dropped, which leaves the
            // builder's value untouched.
            AVVStreamType.fromString(it)?.let { builder.distributionType(it)  }
        }

        return builder.build()
    }
}
