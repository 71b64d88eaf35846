package ag.sportradar.avvplayer.player.mediasession.heartbeat.process

import ag.sportradar.avvplayer.task.http.AVVPostRequestData

/**
 * Adds the heartbeat ticket as the form field "ticket".
 */
class MultiPartTicketEditor(private val ticket: String) : AVVPostRequestData.MultiPartBodyEditor {
    override fun edit(formFields: MutableMap<String, String>) {
        formFields["ticket"] = ticket
    }
}
