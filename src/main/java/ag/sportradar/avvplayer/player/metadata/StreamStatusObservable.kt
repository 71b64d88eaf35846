/*
 * Polls a stream-status endpoint on a fixed interval and emits each parsed StreamStatus. Each tick
 * creates a new AVVHttpRequest from the same request definition, loads it, logs the request and
 * response, and parses the body with AVVStreamStatusParser. Polling completes after POST has been
 * emitted.
 */
package ag.sportradar.avvplayer.player.metadata

import ag.sportradar.avvplayer.task.http.AVVHttpRequest
import ag.sportradar.avvplayer.task.http.AVVRequestDef
import ag.sportradar.avvplayer.util.AVVLog
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class StreamStatusObservable(private val intervalMs: Long,
                             private val statusUpdateRequest: AVVRequestDef) {

    fun start(scheduler: Scheduler = Schedulers.computation()): Observable<StreamStatus> {
        // An initial delay of 0 sends the first request at once, then every intervalMs. flatMap
        // does not wait for earlier requests, so slow responses can overlap.
        return Observable.interval(0, intervalMs, TimeUnit.MILLISECONDS, scheduler)
                .flatMap {
                    AVVHttpRequest(statusUpdateRequest).apply {
                        AVVLog.d(this@StreamStatusObservable.javaClass.simpleName, toString())
                    }
                    .loadObs()
                }
                .flatMap {
                    it.apply {
                        AVVLog.d(this@StreamStatusObservable.javaClass.simpleName, toString())
                    }
                    .parseBodyObs(AVVStreamStatusParser())
                }.takeUntil { it == StreamStatus.POST }
    }
}
