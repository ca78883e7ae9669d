/*
 * Publishes requests to show the cast overlay, each carrying its MediaRouteButton, through a
 * shared subject.
 */
package dk.dr.radio.player.signals

import androidx.mediarouter.app.MediaRouteButton
import rx.Observable
import rx.subjects.BehaviorSubject

/**
 * The private constructor means instances come only from send().
 */
class ShowChromecastOverlaySignal private constructor(val mediaRouteButton: MediaRouteButton) {

    companion object {
        /**
         * Replays the latest request, with its button, to each new subscriber.
         */
        val subject: BehaviorSubject<ShowChromecastOverlaySignal> = BehaviorSubject.create<ShowChromecastOverlaySignal>()

        @JvmStatic
        fun observe(): Observable<ShowChromecastOverlaySignal> {
            return subject.asObservable()
        }

        @JvmStatic
        fun send(button: MediaRouteButton) {
            subject.onNext(ShowChromecastOverlaySignal(button))
        }
    }
}
