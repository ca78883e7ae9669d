/*
 * A shared event stream: send() pushes a new marker to all current observers of observe(), and
 * later subscribers get no earlier events.
 */
package dk.dr.radio.ui.mycontent.alarms.receivers

import rx.Observable
import rx.subjects.PublishSubject

class AlarmsUpdatedSignal {
    companion object {
        val subject = PublishSubject.create<AlarmsUpdatedSignal>()
        fun observe(): Observable<AlarmsUpdatedSignal> = subject.asObservable()

        fun send() {
            subject.onNext(AlarmsUpdatedSignal())
        }
    }
}
