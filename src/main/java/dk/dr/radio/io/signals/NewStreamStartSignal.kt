/*
 * Announces the id of a channel or program whose stream is starting: send builds the signal, since
 * the constructor is private, and emits it on a shared PublishSubject that observe exposes;
 * subscribers miss earlier events.
 */
package dk.dr.radio.io.signals

import rx.Observable
import rx.subjects.PublishSubject

class NewStreamStartSignal private constructor(val channelOrProgramId: String) {
    companion object {
        private val subject = PublishSubject.create<NewStreamStartSignal>()

        @JvmStatic
        fun observe(): Observable<NewStreamStartSignal> = subject.asObservable()
        fun send(channelOrProgramId: String) {
            subject.onNext(NewStreamStartSignal(channelOrProgramId))
        }
    }
}
