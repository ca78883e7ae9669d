/*
 * Carries the window height through a static BehaviorSubject. Any new subscriber first gets the
 * latest height and then each later one, and gets nothing before the first windowHeight call. The
 * constructor is private, so windowHeight is the only way to create and emit a signal.
 */
package dk.dr.radio.player.signals;

import no.renrolor.radio.apiService.Objects;

import rx.Observable;
import rx.subjects.BehaviorSubject;

import timber.log.Timber;

public class WindowSizeSignal {
    private int windowHeight;
    private static BehaviorSubject<WindowSizeSignal> subject = BehaviorSubject.create();
    private static Observable<WindowSizeSignal> observable;

    public static Observable<WindowSizeSignal> observe() {
        if (observable == null) {
            observable = subject.asObservable();
        }
        return observable;
    }

    public static void windowHeight(int windowHeight) {
        WindowSizeSignal signal = new WindowSizeSignal(windowHeight);
        publish(signal);
    }

    public int getHeight() {
        return windowHeight;
    }

    private static void publish(WindowSizeSignal windowSize) {
        Timber.d("WindowSizeSignal emitted %d", windowSize.getHeight());
        // The BehaviorSubject keeps this as its current value, which is replayed to subscribers
        // that arrive later.
        subject.onNext(windowSize);
    }

    private WindowSizeSignal(int windowHeight) {
        this.windowHeight = windowHeight;
    }

    @Override
    public boolean equals(final Object o) {
        if (!(o instanceof WindowSizeSignal)) {
            return false;
        }
        WindowSizeSignal that = (WindowSizeSignal) o;
        // Equality and hashCode use the height alone.
        return this.getHeight() == that.getHeight();
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(getHeight());
    }
}
