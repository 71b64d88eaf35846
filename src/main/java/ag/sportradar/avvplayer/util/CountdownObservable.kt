package ag.sportradar.avvplayer.util

import io.reactivex.Observable
import java.util.concurrent.TimeUnit

/**
 * Counts down from a total time: emits the remaining ms at once and then after every interval,
 * ending with 0 and completing.
 */
class CountdownObservable {

    fun start(totalMs: Long, intervalMs: Long): Observable<Long> {
        // Ticks needed to reach 0, rounded up so a remainder shorter than one interval still gets
        // its own tick.
        val ticks = (totalMs + intervalMs - 1) / intervalMs
        return Observable.intervalRange(0, ticks + 1, 0, intervalMs, TimeUnit.MILLISECONDS)
            .map { tick -> Math.max(0L, totalMs - tick * intervalMs) }
    }
}
