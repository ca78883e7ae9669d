/*
 * Publishes snapshots of the player's state (playing, loading, stopped or error) through a static
 * BehaviorSubject. A new subscriber therefore gets the latest published snapshot at once, then
 * every later one. The constructor is private, so signals come only from the static factories,
 * which fill a fresh instance and push it. Error signals set only the state and errorType, leaving
 * the id and seekableRange null and playbackType at ONDEMAND.
 */
package dk.dr.radio.io.signals;

import dk.dr.radio.io.player.playerImplementation.localPlayer.exo.SeekableRange;

import no.renrolor.radio.apiService.Objects;
import no.renrolor.radio.apiService.model.channels.ChannelModel;
import no.renrolor.radio.apiService.model.player.PlaybackType;

import rx.Observable;
import rx.subjects.BehaviorSubject;

public class PlayerStateSignal {

    /**
     * Built once and cached, so it hides the subject's onNext from callers.
     */
    public static Observable<PlayerStateSignal> observe() {
        if (observable == null) {
            observable = subject.asObservable();
        }
        return observable;
    }

    /**
     * Created without a default value, so subscribers receive nothing until the first factory
     * call.
     */
    private static BehaviorSubject<PlayerStateSignal> subject = BehaviorSubject.create();
    private static Observable<PlayerStateSignal> observable;


    private String channelOrProgramId = null;
    private State playerState;
    private boolean isLive;
    private ChannelModel districtChannel;
    /**
     * Boxed, but it starts false and the factories only assign primitive booleans, so isCasting()
     * never unboxes a null.
     */
    private Boolean isCasting = false;
    private SeekableRange seekableRange;
    /**
     * Error signals keep this default. A factory may store null here, which getPlaybackType
     * reports as UNKNOWN.
     */
    private PlaybackType playbackType = PlaybackType.ONDEMAND;
    /**
     * Set only by error() and geoBlockedError(), and null for every other state.
     */
    public ErrorType errorType;

    private PlayerStateSignal() {

    }

    /**
     * playing, loading and stopped fill the same fields and differ only in state.
     */
    public static void playing(String channelOrProgramId, boolean isLive, SeekableRange seekableRange, PlaybackType playbackType, ChannelModel districtChannel, boolean isCasting) {

        PlayerStateSignal signal = new PlayerStateSignal();
        signal.playerState = State.PLAYING;
        signal.channelOrProgramId = channelOrProgramId;
        signal.playbackType = playbackType;
        signal.isLive = isLive;
        signal.districtChannel = districtChannel;
        signal.isCasting = isCasting;
        signal.seekableRange = seekableRange;
        publish(signal);
    }

    public static void loading(String channelOrProgramId, boolean isLive, SeekableRange seekableRange, PlaybackType playbackType, ChannelModel districtChannel, boolean isCasting) {
        PlayerStateSignal signal = new PlayerStateSignal();
        signal.playerState = State.LOADING;
        signal.channelOrProgramId = channelOrProgramId;
        signal.playbackType = playbackType;
        signal.isLive = isLive;
        signal.districtChannel = districtChannel;
        signal.isCasting = isCasting;
        signal.seekableRange = seekableRange;
        publish(signal);
    }

    /**
     * Unlike playing and loading, this takes seekableRange as the last parameter.
     */
    public static void stopped(String channelOrProgramId, boolean isLive, PlaybackType playbackType, ChannelModel districtChannel, boolean isCasting, SeekableRange seekableRange) {
        PlayerStateSignal signal = new PlayerStateSignal();
        signal.playerState = State.STOPPED;
        signal.channelOrProgramId = channelOrProgramId;
        signal.playbackType = playbackType;
        signal.isLive = isLive;
        signal.districtChannel = districtChannel;
        signal.isCasting = isCasting;
        signal.seekableRange = seekableRange;
        publish(signal);
    }

    public static void error() {
        PlayerStateSignal signal = new PlayerStateSignal();
        signal.playerState = State.ERROR;
        signal.errorType = ErrorType.UNKNOWN;
        publish(signal);
    }
    
    public static void geoBlockedError() {
        PlayerStateSignal signal = new PlayerStateSignal();
        signal.playerState = State.ERROR;
        signal.errorType = ErrorType.GEO_BLOCKED;
        publish(signal);
    }

    private static void publish(final PlayerStateSignal signal) {
        subject.onNext(signal);
    }

    /**
     * Only isLive, playerState, channelOrProgramId and seekableRange decide equality. An UNKNOWN
     * error and a GEO_BLOCKED error therefore compare equal, as do snapshots that differ only in
     * casting, district channel or playback type.
     */
    @Override
    public boolean equals(final Object o) {
        if (!(o instanceof PlayerStateSignal)) {
            return false;
        }
        final PlayerStateSignal other = (PlayerStateSignal)o;
        return Objects.equal(isLive, other.isLive) && Objects.equal(playerState, other.playerState) && Objects.equal(channelOrProgramId, other.channelOrProgramId) &&
               Objects.equal(seekableRange, other.seekableRange);
    }

    @Override
    public int hashCode() {
        // Uses the same four fields as equals, keeping equal signals' hashes equal.
        return Objects.hashCode(isLive, playerState, channelOrProgramId, seekableRange);
    }

    public String getChannelOrProgramId() {
        return channelOrProgramId;
    }

    /**
     * Needs a non-null seekableRange, which error signals lack. The same holds for
     * getActualStartTime and getPlayPosition.
     */
    @Deprecated
    public long getDuration() {
        return seekableRange.getDuration();
    }

    @Deprecated
    public Long getActualStartTime() {
        return seekableRange.getBufferStartTime().getMillis();
    }

    public State getState() {
        return playerState;
    }

    public PlaybackType getPlaybackType() {
        return playbackType == null ? PlaybackType.UNKNOWN : playbackType;
    }

    public boolean isPlaying() {
        return playerState == State.PLAYING;
    }

    /**
     * Treats LOADING as buffering, so it is true for both PLAYING and LOADING.
     */
    public boolean isPlayingOrBuffering() {
        return playerState == State.PLAYING || playerState == State.LOADING;
    }

    public boolean isLoading() {
        return playerState == State.LOADING;
    }

    public boolean isStopped() {
        return playerState == State.STOPPED;
    }

    public boolean isError() {
        return playerState == State.ERROR;
    }

    public boolean isLive() {
        return isLive;
    }

    public boolean isCasting() {
        return isCasting;
    }

    /**
     * A district is present exactly when the factory received a non-null district channel.
     */
    public boolean isDistrictChannel() {
        return districtChannel != null;
    }

    public ChannelModel getDistrictChannel() {
        return districtChannel;
    }

    @Deprecated
    public long getPlayPosition() {
        return seekableRange.getPosition();
    }

    public SeekableRange getSeekableRange() {
        return seekableRange;
    }

    public enum ErrorType {
        UNKNOWN, GEO_BLOCKED
    }

    public enum State {
        PLAYING,
        LOADING,
        STOPPED,
        ERROR
    }
}
