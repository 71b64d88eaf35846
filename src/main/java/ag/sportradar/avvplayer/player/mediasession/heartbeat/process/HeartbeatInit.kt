/*
 * Fetches a heartbeat ticket. start returns a cold Observable that loads the init request on the
 * subscribing thread, parses the body and emits the response data string as the only item.
 * Failures arrive as an error instead: either an IO error from loadRequest, or an init error built
 * from the parsed message and code. Every signal goes through helpers that drop it once the
 * emitter is disposed.
 */
package ag.sportradar.avvplayer.player.mediasession.heartbeat.process

import ag.sportradar.avvplayer.player.error.AVVError
import ag.sportradar.avvplayer.player.mediasession.heartbeat.AVVHeartbeatResponse
import ag.sportradar.avvplayer.player.mediasession.heartbeat.AVVHeartbeatResponseParser
import ag.sportradar.avvplayer.task.http.AVVHttpRequest
import ag.sportradar.avvplayer.task.http.AVVHttpResponse
import ag.sportradar.avvplayer.task.http.AVVRequestDef
import ag.sportradar.avvplayer.util.AVVLog
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import java.io.IOException

class HeartbeatInit(val initRequest: AVVRequestDef) {

    fun start(): Observable<String> {
        return Observable.create {
            val response = loadRequest(initRequest, it)
            val heartbeatResponse = response?.let {
                val parserItem = response.parseBody(AVVHeartbeatResponseParser())
                if (parserItem != null) (parserItem as AVVHeartbeatResponse) else null
            }

            // Success needs an OK status and non-empty data; an empty data string falls through to
            // the init error, which carries "" and -1 when nothing was parsed.
            if (response != null && response.isStatusOk && heartbeatResponse?.data?.isNotEmpty() == true) {
                emitNext(it, heartbeatResponse.data)
                emitComplete(it)
                return@create
            }

            // After loadRequest has reported an IO error, the emitter is already disposed, so this
            // second error and the completion are skipped and the subscriber sees only the IO
            // error.
            emitError(it, AVVError.create(AVVError.Type.HeartbeatInitError, heartbeatResponse?.message ?: "", heartbeatResponse?.code ?: -1))
            emitComplete(it)
        }
    }

    private fun isDisposed(emitter: ObservableEmitter<String>) = emitter.isDisposed
    private fun emitNext(emitter: ObservableEmitter<String>, ticket: String) {
        if (!isDisposed(emitter)) {
            emitter.onNext(ticket)
        }
    }

    private fun emitError(emitter: ObservableEmitter<String>, error: AVVError) {
        if (!isDisposed(emitter)) {
            emitter.onError(error)
        }
    }

    private fun emitComplete(emitter: ObservableEmitter<String>) {
        if (!isDisposed(emitter)) {
            emitter.onComplete()
        }
    }

    private fun loadRequest(requestDef: AVVRequestDef, emitter: ObservableEmitter<String>): AVVHttpResponse? {
        val request = AVVHttpRequest(requestDef)
        AVVLog.d("HeartbeatInit", request.toString())
        // Only IOException becomes an error here; the response is logged at debug level when its
        // status is OK and at error level otherwise.
        return try {
            val response = request.load()
            if (response.isStatusOk) {
                AVVLog.d("HeartbeatInit", response.toString())
            } else {
                AVVLog.e("HeartbeatInit", response.toString())
            }
            response
        } catch (e: IOException) {
            emitError(emitter, AVVError.create(AVVError.Type.HeartbeatIOError))
            null
        }
    }
}
