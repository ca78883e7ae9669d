/*
 * Relays dismissal of the district channel selection dialog as an event stream: send() pushes a
 * fresh Dismissed onto a shared subject and observe() exposes it read-only.
 */
package dk.dr.radio.player.signals

import rx.Observable
import rx.subjects.PublishSubject

/**
 * Signals from/to the current district selection dialog
 */
class DistrictChannelSelectionSignals {
    class Dismissed {
        companion object {

            /**
             * A PublishSubject replays nothing, so subscribers see only dismissals sent after they
             * subscribe.
             */
            val subject: PublishSubject<DistrictChannelSelectionSignals.Dismissed> = PublishSubject.create()

            @JvmStatic
            fun observe(): Observable<DistrictChannelSelectionSignals.Dismissed> {
                return subject.asObservable()
            }

            @JvmStatic
            fun send() {
                subject.onNext(DistrictChannelSelectionSignals.Dismissed())
            }
        }
    }
}
