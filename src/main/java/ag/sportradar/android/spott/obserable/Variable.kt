/*
 * Holds a value and republishes every assignment through a BehaviorSubject, so each new subscriber
 * first receives the current value.
 */
package ag.sportradar.android.spott.obserable

import io.reactivex.subjects.BehaviorSubject

class Variable<T>(defaultValue: T) {

    val observable: BehaviorSubject<T>

    var value: T = defaultValue
        set(value) {
            field = value
            observable.onNext(value)
        }

    init {
        observable = BehaviorSubject.createDefault(defaultValue)
    }
}
