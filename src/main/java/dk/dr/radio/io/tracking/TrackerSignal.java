/*
 * Builds a signal from the static trackAction overloads and publishes it by writing a Timber debug
 * line; nothing keeps the signal afterwards. The overloads chain from fewest to most arguments,
 * each filling one default, so the five-argument form builds every ACTION signal made here. equals
 * and hashCode compare all six fields, giving value equality.
 */
package dk.dr.radio.io.tracking;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.Map;
import java.util.Objects;

import timber.log.Timber;

public class TrackerSignal {
    private final EventType type;
    private String action;
    private String category;
    private String label;
    private String screenToTrack;
    private long value;

    /**
     * Private, so signals come only from the static factories, which set the type here and the
     * remaining fields by direct assignment.
     */
    private TrackerSignal (final @NonNull EventType type){
        this.type = type;
    }

    private static void publish (final @NonNull TrackerSignal signal) {
        // Screen signals are logged by screen name and every other type by action; only ACTION
        // signals are created in this class.
        String signalAction = signal.getType() == TrackerSignal.EventType.SCREEN ? signal.getScreenToTrack() :  signal.getAction();
        Timber.d("Tracker emitted %s for %s ", signal.getType().name(), signalAction);
    }

    public static void trackAction(final @NonNull String category, final @NonNull String action, final @NonNull String label) {
        // Supplies Long.MAX_VALUE as the value when the caller gives none.
        trackAction(category, action, label, Long.MAX_VALUE);
    }

    public static void trackAction(final @NonNull String category, final @NonNull String action, final @NonNull String label, final long value, final Map<Integer, String> customDimensions) {
        final TrackerSignal signal = new TrackerSignal(EventType.ACTION);
        signal.category = category;
        signal.action = action;
        signal.label = label;
        signal.value = value;
        publish(signal);
    }

    public static void trackAction(final @NonNull String category, final @NonNull String action, final @NonNull String label, final long value) {
        // Supplies an empty map as the custom dimensions.
        trackAction(category, action, label, value, Collections.emptyMap());
    }

    @NonNull
    public EventType getType() {
        return type;
    }

    @Nullable
    public String getAction() {
        return action;
    }

    @Nullable
    public String getScreenToTrack() {
        return screenToTrack;
    }

    @NonNull
    public String getCategory() {
        return category;
    }

    public long getValue() {
        return value;
    }

    @Override
    public boolean equals(final @Nullable Object object) {
        if (!(object instanceof TrackerSignal)) {
            return false;
        }

        final TrackerSignal other = (TrackerSignal) object;
        return Objects.equals(action, other.action) &&
                Objects.equals(category, other.category) &&
                Objects.equals(label, other.label) &&
                Objects.equals(screenToTrack, other.screenToTrack) &&
                Objects.equals(type, other.type) &&
                Objects.equals(value, other.value);
    }

    @Override
    public int hashCode() {
        return Objects.hash(action, category, label, screenToTrack, type, value);
    }

    public enum EventType {
        SCREEN,
        ACTION,
        SET_CUSTOM_DIMENSIONS
    }
}
