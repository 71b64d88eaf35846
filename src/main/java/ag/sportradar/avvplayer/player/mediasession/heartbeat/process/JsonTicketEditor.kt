package ag.sportradar.avvplayer.player.mediasession.heartbeat.process

import ag.sportradar.avvplayer.task.http.AVVPostRequestData
import org.json.JSONObject

/**
 * Puts the heartbeat ticket into a JSON body under "ticket", keeping what the app put there.
 */
class JsonTicketEditor(private val ticket: String) : AVVPostRequestData.JSONBodyEditor {
    override fun edit(body: JSONObject) {
        body.put("ticket", ticket)
    }
}
