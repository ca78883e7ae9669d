/*
 * Passes a request, along with the action to run once the battery-optimization exemption is
 * granted, to current subscribers of observe(); with no subscriber, an event is lost.
 */
package dk.dr.radio.ui.mycontent.alarms.receivers

import rx.Observable
import rx.subjects.PublishSubject

class RequestIgnoreBatteryOptimizationSignal private constructor(val actionOnRequestGranted: () -> Unit) {
    companion object {
        val subject = PublishSubject.create<RequestIgnoreBatteryOptimizationSignal>()
        fun observe(): Observable<RequestIgnoreBatteryOptimizationSignal> = subject.asObservable()

        fun send(actionOnRequestGranted: () -> Unit) {
            subject.onNext(RequestIgnoreBatteryOptimizationSignal(actionOnRequestGranted))
        }
    }
}
