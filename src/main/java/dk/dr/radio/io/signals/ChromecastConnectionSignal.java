/*
 * Broadcasts Chromecast state through one shared BehaviorSubject: each static method builds a
 * fresh signal, sets casting or device availability, and pushes it, while observe hands out a
 * cached read-only view so new subscribers get the latest signal first.
 */
package dk.dr.radio.io.signals;

import no.renrolor.radio.apiService.Objects;

import rx.Observable;
import rx.subjects.BehaviorSubject;

public class ChromecastConnectionSignal {

    private static BehaviorSubject<ChromecastConnectionSignal> subject = BehaviorSubject.create();
    private static Observable<ChromecastConnectionSignal> observable;
    private boolean casting;
    /**
     * Defaults to true, so casting and notCasting signals report devices as available, and
     * noDevicesAvailable leaves casting false.
     */
    private boolean devicesAvailable = true;

    public static Observable<ChromecastConnectionSignal> observe(){
        if(observable == null){
            observable = subject.asObservable();
        }
        return observable;
    }

    public boolean isCasting(){
        return casting;
    }

    private static void publish(ChromecastConnectionSignal signal){
        subject.onNext(signal);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ChromecastConnectionSignal)) {
            return false;
        }
        ChromecastConnectionSignal other = (ChromecastConnectionSignal) o;
        // Equality and hash use only casting, so signals that differ only in device availability
        // compare equal.
        return Objects.equal(casting, other.casting);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(casting);
    }

	public static void casting(){
        ChromecastConnectionSignal signal = new ChromecastConnectionSignal();
        signal.casting = true;
        publish(signal);
    }

    public static void notCasting(){
        ChromecastConnectionSignal signal = new ChromecastConnectionSignal();
        signal.casting = false;
        publish(signal);
    }


    public static void noDevicesAvailable(){
        ChromecastConnectionSignal signal = new ChromecastConnectionSignal();
        signal.devicesAvailable = false;
        publish(signal);
    }

    public static void devicesAvailable(){
        ChromecastConnectionSignal signal = new ChromecastConnectionSignal();
        signal.devicesAvailable = true;
        publish(signal);
    }

    public boolean isDevicesAvailable(){
        return devicesAvailable;
    }
}
