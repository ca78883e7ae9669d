/*
 * Broadcasts login-state changes: send wraps the flag in a signal and emits it on one shared
 * PublishSubject, which observe exposes read-only; subscribers see only events sent after they
 * subscribe.
 */
package dk.dr.radio.io.signals

import rx.Observable
import rx.subjects.PublishSubject

class LoggedInStatusChangedSignal(val isLoggedIn: Boolean) {
    companion object {
        val subject = PublishSubject.create<LoggedInStatusChangedSignal>()

        @JvmStatic
        fun observe(): Observable<LoggedInStatusChangedSignal> = subject.asObservable()

        @JvmStatic
        fun send(isLoggedIn: Boolean) {
            subject.onNext(LoggedInStatusChangedSignal(isLoggedIn))
        }
    }
}
