/*
 * Publishes playhead position updates through a static BehaviorSubject, so a new subscriber gets
 * the latest position at once. positionUpdate drops negative positions and throttles the rest. For
 * the same program it emits at most once per wall-clock second, while a change of program emits
 * right away. The throttle state is static, so it is shared by every caller.
 */
package dk.dr.radio.io.signals;

import dk.dr.radio.io.player.playerImplementation.localPlayer.exo.SeekableRange;

import no.renrolor.radio.apiService.Objects;

import rx.Observable;
import rx.subjects.BehaviorSubject;

import timber.log.Timber;

public class PlayheadPositionSignal {

    public static Observable<PlayheadPositionSignal> observe() {
        if (observable == null) {
            observable = subject.asObservable();
        }
        return observable;
    }

    private static BehaviorSubject<PlayheadPositionSignal> subject = BehaviorSubject.create();
    private static Observable<PlayheadPositionSignal> observable;
    /**
     * Epoch seconds of the last emission. It starts at 0, so the first valid update always passes.
     */
    private static long lastTime = 0;
    /**
     * Id of the program or channel in the last emitted signal, compared against each new update.
     */
    private static String lastProgId = "";

    private String programOrChannelId;
    private boolean isPlayingLive;
    private boolean isSeeking;
    private boolean isLiveStream;

    private boolean isCasting = false;

    private SeekableRange seekableRange;

    private PlayheadPositionSignal() {
    }

    public static void positionUpdate(String programOrChannelId, SeekableRange seekableRange, boolean isSeeking, boolean isPlayingLive, boolean isStreamOrLive, boolean isCasting) {
        // Negative positions are ignored entirely and do not move lastTime or lastProgId.
        if (seekableRange.getPosition() < 0) {
            return;
        }
        // Integer division truncates to whole seconds. For example, 1000200 ms and 1000900 ms both
        // give 1000, so the second update for the same id is dropped, while 1001000 ms gives 1001
        // and passes.
        long currentTime = System.currentTimeMillis() / 1000;
        // programOrChannelId must be non-null, since equals is called on it.
        if (currentTime > lastTime || !programOrChannelId.equals(lastProgId)) { //make sure we're not updating more than once a second for the same program.
            lastTime = currentTime;
            lastProgId = programOrChannelId;
            PlayheadPositionSignal signal = new PlayheadPositionSignal();
            signal.programOrChannelId = programOrChannelId;
            signal.isSeeking = isSeeking;
            signal.isPlayingLive = isPlayingLive;
            signal.isLiveStream = isStreamOrLive;
            signal.isCasting = isCasting;
            signal.seekableRange = seekableRange;
            publish(signal);
        }
    }

    private static void publish(final PlayheadPositionSignal signal) {
        // seekableRange must be non-null, since it is dereferenced here for logging.
        Timber.d("PlayheadPosition emitting %d of %d for %s", signal.seekableRange.getPosition(), signal.getSeekableRange().getDuration(), signal.getProgramOrChannelId());
        subject.onNext(signal);
    }

    @Override
    public boolean equals(final Object o) {
        if (!(o instanceof PlayheadPositionSignal)) {
            return false;
        }
        final PlayheadPositionSignal other = (PlayheadPositionSignal)o;
        // Every instance field takes part in equality.
        return Objects.equal(programOrChannelId, other.programOrChannelId) && Objects.equal(isPlayingLive, other.isPlayingLive) && Objects.equal(isLiveStream, other.isLiveStream) &&
               Objects.equal(isSeeking, other.isSeeking) && Objects.equal(isCasting, other.isCasting) && Objects.equal(seekableRange, other.seekableRange);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(programOrChannelId, isPlayingLive, isLiveStream, isSeeking, isCasting, seekableRange);
    }

    public String getProgramOrChannelId() {
        return programOrChannelId;
    }

    @Deprecated
    public int getPlayhead() {
        return getSeekableRange().getPosition();
    }

    @Deprecated
    public int getTotalDuration() {
        return getSeekableRange().getDuration();
    }

    public boolean isSeeking() {
        return isSeeking;
    }

    public boolean isPlayingLive() {
        return isPlayingLive;
    }

    public boolean isLiveStream() {
        return isLiveStream;
    }

    public boolean isCasting() {
        return isCasting;
    }

    public SeekableRange getSeekableRange() {
        return seekableRange;
    }
}
