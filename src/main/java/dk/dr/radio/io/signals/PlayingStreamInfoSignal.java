/*
 * Holds one immutable snapshot of stream metadata, a playing flag and a seekable range.
 * streamInfoUpdated builds the snapshot and publishes it on a static BehaviorSubject, so a new
 * subscriber gets the latest one at once. observe() wraps the subject in a fresh view on every
 * call.
 */
package dk.dr.radio.io.signals;

import dk.dr.radio.io.player.playerImplementation.localPlayer.exo.SeekableRange;

import no.renrolor.radio.apiService.Objects;
import no.renrolor.radio.apiService.model.player.PlayerMetaData;

import rx.Observable;
import rx.subjects.BehaviorSubject;

import timber.log.Timber;

public class PlayingStreamInfoSignal {

    /**
     * Created without a default value, so nothing is emitted before the first streamInfoUpdated
     * call.
     */
    private static BehaviorSubject<PlayingStreamInfoSignal> subject = BehaviorSubject.create();

    private final PlayerMetaData playerMetaData;
    private final boolean playing;
    private final SeekableRange seekableRange;

    private PlayingStreamInfoSignal(final PlayerMetaData playerMetaData, final boolean playing, final SeekableRange seekableRange) {
        this.playerMetaData = playerMetaData;
        this.playing = playing;
        this.seekableRange = seekableRange;
    }

    @Override
    public boolean equals(final Object o) {
        if (!(o instanceof PlayingStreamInfoSignal)) {
            return false;
        }
        final PlayingStreamInfoSignal other = (PlayingStreamInfoSignal)o;
        return Objects.equal(playerMetaData, other.playerMetaData) &&
               Objects.equal(playing, other.playing) && Objects.equal(seekableRange, other.seekableRange);
    }

    @Override
    public int hashCode() {
        // Calls hashCode directly on playerMetaData and seekableRange, so hashing needs both to be
        // non-null.
        return Objects.hashCode(playerMetaData.hashCode(), playing, seekableRange.hashCode());
    }

    /**
     * Hashes the metadata alone, so two signals with the same metadata match here even if their
     * playing flag or seekable range differ.
     */
    public int hashCodeIgnorePlaying() {
        return Objects.hashCode(playerMetaData.hashCode());
    }

    public PlayerMetaData getPlayerMetaData() {
        return playerMetaData;
    }

    public boolean isPlaying() {
        return playing;
    }

    public SeekableRange getSeekableRange() {
        return seekableRange;
    }

    public static Observable<PlayingStreamInfoSignal> observe() {
        return subject.asObservable();
    }

    /**
     * playerMetaData must be non-null, because its title is read for logging before the signal is
     * built.
     */
    public static void streamInfoUpdated(PlayerMetaData playerMetaData, boolean playing, SeekableRange seekableRange) {
        Timber.d("streamInfoUpdated " + playerMetaData.getTitle());
        publish(new PlayingStreamInfoSignal(playerMetaData, playing, seekableRange));
    }

    private static void publish(final PlayingStreamInfoSignal signal) {
        Timber.d("PlayingStreamInfo emitting info for %s: %s", signal.playerMetaData.getChannelOrProgramId(), signal.playerMetaData.getTitle());
        subject.onNext(signal);
    }
}
