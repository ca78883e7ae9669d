/*
 * Publishes Bluetooth headset connect and disconnect events to any subscriber. connected() and
 * disconnected() log the change and push a new signal carrying the matching State onto one shared
 * subject, which observe() exposes read-only.
 */
package dk.dr.radio.player.signals

import rx.Observable
import rx.subjects.BehaviorSubject
import timber.log.Timber

class BluetoothHeadsetSignal (val connected: State) {

    companion object {

        /**
         * A BehaviorSubject, so each new subscriber first gets the most recent headset event, if
         * one was sent.
         */
        val subject: BehaviorSubject<BluetoothHeadsetSignal> = BehaviorSubject.create()

        @JvmStatic
        fun observe(): Observable<BluetoothHeadsetSignal> {
            return subject.asObservable()
        }

        @JvmStatic
        fun connected() {
            Timber.d("Bluetooth headset connected")
            subject.onNext(BluetoothHeadsetSignal(State.CONNECTED))
        }

        @JvmStatic
        fun disconnected() {
            Timber.d("Bluetooth headset disconnected")
            subject.onNext(BluetoothHeadsetSignal(State.DISCONNECTED))
        }
    }

    enum class State {
        CONNECTED, DISCONNECTED
    }
}
