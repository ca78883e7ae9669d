/*
 * Broadcasts a user's choice of a district channel to subscribers through a static PublishSubject.
 * Only subscribers present at the time of emission receive a signal, and nothing is replayed to
 * later ones. districtChannelSelected builds the signal, publishes it, then reports a tracking
 * action. observe lazily wraps the subject, so callers can listen but cannot emit.
 */
package dk.dr.radio.player.signals;

import dk.dr.radio.io.tracking.TrackerSignal;

import no.renrolor.radio.apiService.Objects;
import no.renrolor.radio.apiService.model.channels.ChannelModel;

import rx.Observable;
import rx.subjects.PublishSubject;

import timber.log.Timber;

public class DistrictChannelSelectedSignal {
    private ChannelModel selectedChannel;
    private String parentChannelId;
    private boolean autoPlay;

    private static PublishSubject<DistrictChannelSelectedSignal> subject = PublishSubject.create();
    private static Observable<DistrictChannelSelectedSignal> observable;

    public static Observable<DistrictChannelSelectedSignal> observe() {
        if (observable == null) {
            observable = subject.asObservable();
        }
        return observable;
    }

    private static void publish(DistrictChannelSelectedSignal signal) {
        // selectedChannel must not be null, because this log line reads its id before onNext runs.
        Timber.d("DistrictChannelSelected emitted %s for %s", signal.getSelectedChannel().getChannelId(),
                signal.getParentChannelId());
        subject.onNext(signal);
    }

    public static void districtChannelSelected(ChannelModel selectedChannel, String parentChannelId, boolean autoPlay) {
        DistrictChannelSelectedSignal signal = new DistrictChannelSelectedSignal();
        signal.selectedChannel = selectedChannel;
        signal.parentChannelId = parentChannelId;
        signal.autoPlay = autoPlay;
        publish(signal);
        // Tracking runs only after publish has returned, so subscribers notified synchronously by
        // onNext act before the tracking call.
        TrackerSignal.trackAction("District", "Select-local", selectedChannel.getChannelId());
    }

    public ChannelModel getSelectedChannel() {
        return selectedChannel;
    }

    public String getParentChannelId() {
        return parentChannelId;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    @Override
    public boolean equals(final Object o) {
        if (!(o instanceof DistrictChannelSelectedSignal)) {
            return false;
        }
        DistrictChannelSelectedSignal that = (DistrictChannelSelectedSignal) o;
        // autoPlay is boxed here, and all three fields must match for two signals to be equal.
        return Objects.equal(this.selectedChannel, that.selectedChannel) &&
                Objects.equal(this.autoPlay, that.autoPlay) &&
                Objects.equal(this.parentChannelId, that.parentChannelId);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(selectedChannel, autoPlay, parentChannelId);
    }
}
