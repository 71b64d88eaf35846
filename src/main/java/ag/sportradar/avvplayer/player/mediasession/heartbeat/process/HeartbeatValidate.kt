/*
 * Checks a ticket with the server. The constructor stores the ticket in the POST body of the given
 * request definition, and start sends that request and turns the parsed heartbeat response into
 * true or an error. Because the body is edited in the constructor, the shared request definition
 * carries the ticket from then on. Each subscription to the returned Observable sends the request
 * again.
 */
package ag.sportradar.avvplayer.player.mediasession.heartbeat.process

import ag.sportradar.avvplayer.player.error.AVVError
import ag.sportradar.avvplayer.player.mediasession.heartbeat.AVVHeartbeatResponse
import ag.sportradar.avvplayer.player.mediasession.heartbeat.AVVHeartbeatResponseParser
import ag.sportradar.avvplayer.task.http.AVVHttpRequest
import ag.sportradar.avvplayer.task.http.AVVPostRequestData
import ag.sportradar.avvplayer.task.http.AVVRequestDef
import io.reactivex.Observable

class HeartbeatValidate(val request: AVVRequestDef, ticket: String) {

    /**
     * Multipart and JSON bodies each get their own ticket editor; any other body, and non-POST
     * data, is left as it is.
     */
    init {
        val requestData = request.requestData
        if (requestData is AVVPostRequestData) {

            if (requestData.bodyType == AVVPostRequestData.BodyType.MULTIPART) {
                requestData.editMultiPartPostBody(MultiPartTicketEditor(ticket))
            }
            else if (requestData.bodyType == AVVPostRequestData.BodyType.JSON) {
                requestData.editJSONPostBody(JsonTicketEditor(ticket))
            }
        }
    }

    fun start(): Observable<Boolean> {
        return Observable.create {
            // A load or parse exception thrown here is passed to onError by Observable.create.
            val response = AVVHttpRequest(request).load()
            val parserItem = response.parseBody(AVVHeartbeatResponseParser())
            val heartbeatResponse: AVVHeartbeatResponse? = if (parserItem != null) (parserItem as AVVHeartbeatResponse) else null

            if (!it.isDisposed) {
                if (response.isStatusOk && heartbeatResponse != null && heartbeatResponse.success()) {
                    it.onNext(true)
                }
                else {
                    it.onError(AVVError.create(AVVError.Type.HeartbeatValidationError, heartbeatResponse?.message
                            ?: "", heartbeatResponse?.code ?: -1))
                }
                it.onComplete()
            }
        }
    }
}
