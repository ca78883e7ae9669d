/*
 * Publishes stream quality through a BehaviorSubject, so a new subscriber first gets the last
 * value sent, then later ones; before any send it gets nothing.
 */
package dk.dr.radio.io.signals

import rx.Observable
import rx.subjects.BehaviorSubject

class StreamQualityUpdated private constructor(val quality: Int) {
    companion object {
        private val subject = BehaviorSubject.create<StreamQualityUpdated>()

        @JvmStatic
        fun observe(): Observable<StreamQualityUpdated> = subject.asObservable()
        @JvmStatic
        fun send(quality: Int) {
            subject.onNext(StreamQualityUpdated(quality))
        }
    }
}
