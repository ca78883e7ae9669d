/*
 * Publishes the app's foreground and exit state on one shared BehaviorSubject; setForeground and
 * appExiting each push a new signal, and observe returns a cached read-only view so new
 * subscribers get the latest state first.
 */
package dk.dr.radio.io.signals;

import no.renrolor.radio.apiService.Objects;

import rx.Observable;
import rx.subjects.BehaviorSubject;

public class ForegroundSignal {

    private static BehaviorSubject<ForegroundSignal> subject = BehaviorSubject.create();
    private static Observable<ForegroundSignal> observable;
    private boolean appIsInForeground;
    private boolean appExiting;

    public static Observable<ForegroundSignal> observe(){
        if(observable == null){
            observable = subject.asObservable();
        }
        return observable;
    }

	public boolean isAppIsInForeground() {
		return appIsInForeground;
	}

	public boolean isAppExiting() {
		return appExiting;
	}

    private static void publish(ForegroundSignal signal){
        subject.onNext(signal);
    }

    @Override
    public boolean equals(Object o) {
        if(!(o instanceof ForegroundSignal)){
            return false;
        }
        ForegroundSignal other = (ForegroundSignal) o;
        return Objects.equal(appIsInForeground, other.appIsInForeground) &&
               Objects.equal(appExiting, other.appExiting);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(appIsInForeground, appExiting);
    }

    public static void setForeground(boolean inForeground){
        ForegroundSignal signal = new ForegroundSignal();
        signal.appIsInForeground = inForeground;
        // A foreground change always clears appExiting, so an exit reported earlier does not carry
        // over.
        signal.appExiting = false;
        publish(signal);
    }

    public static void appExiting() {
        ForegroundSignal signal = new ForegroundSignal();
        // An exiting app is also reported as not in the foreground, so a check of
        // isAppIsInForeground alone treats it as background.
        signal.appIsInForeground = false;
        signal.appExiting = true;
        publish(signal);
    }
}
