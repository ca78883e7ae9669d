/*
 * Broadcasts navigation and player-visibility requests across the app through one static RxJava
 * PublishSubject. Each static factory builds a signal of one Type, fills only the fields that type
 * uses, and hands it to publish, which pushes it to whoever is subscribed through observe().
 * Subscribers tell requests apart with getType() or is(). Because a PublishSubject replays
 * nothing, a subscriber only sees signals published after it subscribed. Separately, the class
 * keeps a static, process-wide list of back-press listeners ordered newest-first.
 */
package dk.dr.radio.io.signals;

import java.util.ArrayList;
import java.util.List;

import no.renrolor.radio.apiService.Objects;

import rx.Observable;
import rx.subjects.PublishSubject;

import timber.log.Timber;

public class NavigationControlSignal {

    public interface BackPressedListener {
        boolean onBackPressed();
    }

    /**
     * Shared by every caller in the process; index 0 always holds the most recently added
     * listener.
     */
    private static final List<BackPressedListener> backListeners = new ArrayList<>();

    private final Type type;
    private String seriesId;
    private String programOrChannelId;
    private String selectedDistrictChannelId;
    private String imageUrl;
    /**
     * Stays false unless set by miniplayerHidden or hideMiniPlayer.
     */
    private boolean openFullscreenPlayer = false;
    /**
     * Set only by showDistrictSelection, from its shouldPlayOnSelection argument.
     */
    private boolean shouldPlayOnResponse;


    public NavigationControlSignal(final Type type) {
        this.type = type;
    }

    /**
     * Nothing is cached, so a signal published while nobody is subscribed is gone.
     */
    private static PublishSubject<NavigationControlSignal> subject = PublishSubject.create();
    /**
     * Created on the first observe() call and then reused, so later callers get the same instance,
     * which exposes the subject without its onNext.
     */
    private static Observable<NavigationControlSignal> observable;

    public static Observable<NavigationControlSignal> observe() {
        if (observable == null) {
            observable = subject.asObservable();
        }
        return observable;
    }

    /**
     * Moves a listener that is already registered to the front instead of adding it twice. For
     * example, with [A, B], adding B gives [B, A], and adding C gives [C, B, A]. The check uses
     * the listener's equals.
     */
    public static void addBackPressedListener(BackPressedListener backPressedListener) {
        if (backListeners.contains(backPressedListener)) {
            backListeners.remove(backListeners.indexOf(backPressedListener));
        }
        backListeners.add(0, backPressedListener);
    }
    
    /**
     * Removes the first equal entry and does nothing if the listener is absent.
     */
    public static void removeBackPressedListener(BackPressedListener backPressedListener) {
        backListeners.remove(backPressedListener);
    }

    public static void fullscreenPlayerHidden() {
        publish(new NavigationControlSignal(Type.FULLSCREEN_PLAYER_HIDDEN));
    }

    /**
     * Publishes MINI_PLAYER_HIDDEN. hideMiniPlayer publishes HIDE_PLAYER_MINI instead, and both
     * carry the openFullscreenPlayer flag.
     */
    public static void miniplayerHidden(boolean openFullscreenPlayer) {
        Timber.d("miniplyerHidden " + openFullscreenPlayer);
        NavigationControlSignal signal = new NavigationControlSignal(Type.MINI_PLAYER_HIDDEN);
        signal.openFullscreenPlayer = openFullscreenPlayer;
        publish(signal);
    }

    public static void showFullscreenPlayer() {
        publish(new NavigationControlSignal(Type.SHOW_PLAYER_FULLSCREEN));
    }

    public static void hideFullscreenPlayer() {
        publish(new NavigationControlSignal(Type.HIDE_FULLSCREEN_PLAYER));
    }

    public static void hideMiniPlayer(boolean openFullscreenPlayer) {
        Timber.d("hideMiniPlayer %s", openFullscreenPlayer);
        NavigationControlSignal signal = new NavigationControlSignal(Type.HIDE_PLAYER_MINI);
        signal.openFullscreenPlayer = openFullscreenPlayer;
        publish(signal);
    }

    public static void showMiniPlayer() {
        // Goes through the private publish(Type) overload, which logs the type before publishing a
        // signal with no extra fields.
        publish(Type.SHOW_PLAYER_MINI);
    }

    /**
     * The parent channel id is stored in programOrChannelId, and shouldPlayOnSelection becomes
     * shouldPlayOnResponse.
     */
    public static void showDistrictSelection(final String selectedDistrictChannelId, final String parentChannelId, final boolean shouldPlayOnSelection, final boolean showPlayerAfter) {

        Timber.d("showDistrictSelection");
        final NavigationControlSignal signal = new NavigationControlSignal(Type.DISTRICT_SELECTION);
        signal.programOrChannelId = parentChannelId;
        signal.selectedDistrictChannelId = selectedDistrictChannelId;
        signal.shouldPlayOnResponse = shouldPlayOnSelection;
        publish(signal);
    }

    public static void showBufferGuide(String imageUrl) {
        NavigationControlSignal signal = new NavigationControlSignal(Type.BUFFER_GUIDE);
        signal.imageUrl = imageUrl;
        publish(signal);
    }

    private static void publish(final Type type) {
        Timber.d("Publish " + type);
        publish(new NavigationControlSignal(type));
    }

    /**
     * onNext calls current subscribers on the caller's thread before returning, unless they moved
     * delivery elsewhere.
     */
    public static void publish(NavigationControlSignal controlSignal) {
        subject.onNext(controlSignal);
    }


    /**
     * Compares type, selectedDistrictChannelId, shouldPlayOnResponse, imageUrl and
     * openFullscreenPlayer. seriesId and programOrChannelId are left out, so two district
     * selections that differ only in parent channel compare equal.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof NavigationControlSignal)) {
            return false;
        }
        final NavigationControlSignal other = (NavigationControlSignal)o;
        return Objects.equal(type, other.type) && Objects.equal(selectedDistrictChannelId, other.selectedDistrictChannelId) &&
               Objects.equal(shouldPlayOnResponse, other.shouldPlayOnResponse) && Objects.equal(imageUrl, other.imageUrl) &&
               Objects.equal(openFullscreenPlayer, other.openFullscreenPlayer);
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares, so equal signals share a hash.
        return Objects.hashCode(type, selectedDistrictChannelId, shouldPlayOnResponse, imageUrl, openFullscreenPlayer);
    }

    public Type getType() {
        return type;
    }

    public String getSeriesId() {
        return seriesId;
    }

    public String getProgramOrChannelId() {
        return programOrChannelId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public boolean shouldPlayOnResponse() {
        return shouldPlayOnResponse;
    }

    /**
     * Enum constants are singletons, so == is enough here.
     */
    public boolean is(final Type otherType) {
        return type == otherType;
    }

    public boolean isOpenFullscreenPlayer() {
        return openFullscreenPlayer;
    }

    public enum Type {
        BACK,
        SERIES_PAGE,
        SEARCH_PAGE,
        RADIO_GUIDE,
        RADIO_GUIDE_CALENDAR,
        DISTRICT_SELECTION,
        BUFFER_GUIDE,
        FEEDBACK,
        SHOW_PLAYER_FULLSCREEN,
        HIDE_FULLSCREEN_PLAYER,
        FULLSCREEN_PLAYER_HIDDEN,
        HIDE_PLAYER_MINI,
        SHOW_PLAYER_MINI,
        MINI_PLAYER_HIDDEN,
        SHOW_EPISODE_OVERLAY,
        SHOW_ONBOARDING,
        SHOW_WEB_PAGE,
        SHOW_ALARMS,
        SHOW_CHANNEL_SELECTOR,
        SHOW_LOGIN_OVERLAY,
        SHOW_ABOUT,
        SHOW_DEVELOPER_ENVIRONMENT,
        SHOW_LOGIN_PAGE,
        NRK_LOGIN_CONSENT_FRAGMENT,
        SHOW_CATEGORY_FRAGMENT
    }
}
