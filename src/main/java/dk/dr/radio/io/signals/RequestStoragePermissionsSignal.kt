/*
 * Asks listeners to request storage permission: each send emits a new signal with no payload on a
 * shared PublishSubject, reaching only current subscribers.
 */
package dk.dr.radio.io.signals

import rx.Observable
import rx.subjects.PublishSubject

class RequestStoragePermissionsSignal {
    companion object {
        private val subject = PublishSubject.create<RequestStoragePermissionsSignal>()

        fun observe(): Observable<RequestStoragePermissionsSignal> = subject.asObservable()

        @JvmStatic
        fun send() {
            subject.onNext(RequestStoragePermissionsSignal())
        }
    }
}
