/*
 * Groups the fixed strings that tracking calls use as screen names, event categories, actions and
 * labels, plus one integer key for custom dimensions, into static nested holders.
 * TrackerSignal.trackAction takes category, action and label as plain Strings, so values from
 * these holders are compared there by case-sensitive String equality. Each holder is abstract and
 * has only static final fields, so it is never instantiated and callers read the fields directly.
 * Every field is a compile-time constant, which Java inlines into each class that uses it, so
 * changing a value means recompiling those classes as well.
 */
package dk.dr.radio.io.tracking;

public abstract class TrackerConstants {

    /**
     * Screen names, capitalised and hyphen-joined. ONBOARDING has the same string as
     * Categories.ONBOARDING, so only the field a string is stored in tells a screen from a
     * category.
     */
    public abstract static class Screens {
        public static final String SEARCH = "Search";
        public static final String FRONTPAGE = "Frontpage";
        public static final String CATEGORIES = "Categories";
        public static final String ONBOARDING = "Onboarding";
        public static final String PLAYER = "Player";
        public static final String SETTINGS = "Settings";
        public static final String MY_PROGRAMS = "My-programs";
        public static final String ALL_PROGRAMS = "All-programs";
        public static final String RADIO_GUIDE = "Radio-guide";
        public static final String MORE_INFO = "More-info";
        public static final String MY_DOWNLOADS = "My-downloads";
        public static final String DISTRICT = "District";
        public static final String ABOUT_APP = "About-the-app";
        public static final String WAKEUP = "Wakeup";
        public static final String WAKEUP_EDIT = "Wakeup-Edit";
    }

    /**
     * Event categories, the first argument of TrackerSignal.trackAction. ONBOARDING, SETTINGS,
     * DISTRICT, FRONTPAGE, RADIO_GUIDE and ALL_PROGRAMS hold the same strings as the Screens
     * fields of those names.
     */
    public abstract static class Categories {
        public static final String ONBOARDING = "Onboarding";
        public static final String HAMBURGER = "Hamburger";
        public static final String SCROLL_VERTICAL = "Scroll-vertical";
        public static final String SCROLL_SIDEWAYS = "Scroll-sideways";
        public static final String PROGRAM = "Program";
        public static final String CONTINUE_LISTENING = "Continue-listening";
        public static final String DISCOVER = "Discover";
        public static final String RADIO_GUIDE = "Radio-guide";
        public static final String PLAY = "Play";
        public static final String ALL_PROGRAMS = "All-programs";
        public static final String SERIES = "Series";
        public static final String MY_CONTENT = "My-content";
        public static final String FEEDBACK = "Give-feedback";
        public static final String SETTINGS = "Settings";
        public static final String ABOUT = "About-app";
        public static final String DISTRICT = "District";
        public static final String FRONTPAGE = "Frontpage";
        /**
         * Unlike most values here, MEDIA_PLAYBACK and LOGIN are lower case, and since comparison
         * is case-sensitive they match only exactly as written.
         */
        public static final String MEDIA_PLAYBACK = "media-playback";
        public static final String SHARING = "Sharing";
        public static final String LOGIN = "radio-login";
        public static final String FULLSCREEN_PLAYER = "Fullscreen-player";
        public static final String MINI_PLAYER = "Mini-player";
        public static final String ALARM_CLOCK = "Alarm-clock";
        public static final String CHROMECAST = "Chromecast";
        /**
         * A single asterisk; nothing in TrackerSignal treats it differently from any other
         * category string.
         */
        public static final String WILDCARD = "*";
    }

    /**
     * Labels, the third argument of TrackerSignal.trackAction; EPG is the only lower-case value,
     * and MY_CONTENT and FRONTPAGE equal the Categories strings of the same names.
     */
    public abstract static class Labels {
        public static final String LIVE_CHANNELS = "Live-channels";
        public static final String MY_CONTENT = "My-content";
        public static final String EPG = "epg";
        public static final String FRONTPAGE = "Frontpage";
    }

    /**
     * Actions, the second argument of TrackerSignal.trackAction and the text logged for ACTION
     * signals. Names do not always mirror values: MAXIMIZED is "Front", ACCESSIBILITY_ENABLED is
     * "Voice-over-enabled" and SET_NEW_ALARM is "Set-alarm-clock".
     */
    public abstract static class Actions {
        public static final String ACTION_NONE = "undefined";
        public static final String OPEN_FULLSCREEN = "Open-fullscreen";
        public static final String MINIMIZED = "Minimized";
        public static final String MAXIMIZED = "Front";
        public static final String LIVE_CHANNEL = "Live-channel";
        public static final String CHANGE_DISTRICT = "Change-district";
        public static final String SHARE_PROGRAM = "Share-program";
        public static final String SELECT = "Select";
        public static final String LOGOUT_COMPLETED = "logout-completed";
        public static final String LOGOUT_CLICKED = "logout-clicked";
        public static final String LOGOUT_CANCELLED = "logout-cancelled";
        public static final String FAVOURITE_ADD = "favourite-add";
        public static final String FAVOURITE_REMOVE = "favourite-remove";
        public static final String FAVOURITE_COUNT = "favourite-count";
        public static final String FAVOURITE_CLICK_MYCONTENT = "favourite-click-mycontent";
        public static final String LOGIN_AUTO = "login-auto";
        public static final String LOGIN_COMPLETED = "login-completed";
        public static final String LOGIN_START = "login-start";
        public static final String SUGGESTION_FAVOURITE_ADD = "suggestion-favourite-add";
        public static final String ACCESSIBILITY_ENABLED = "Voice-over-enabled";
        public static final String SEARCH = "Search";
        public static final String CLOSE = "Close";
        public static final String INDEX_PLAY = "Index-play";
        public static final String PROGRAM_SELECT = "Program-select";
        public static final String CATEGORY_SELECT = "Category-select";
        /**
         * Same string as ALPHABET_LETTER_SELECT, so signals built with either are equal under
         * TrackerSignal.equals and cannot be told apart afterwards.
         */
        public static final String ALPHABET_SELECT = "Alphabet-select";
        public static final String SET_NEW_ALARM = "Set-alarm-clock";
        public static final String SET_BUFFER_LENGTH = "Choose-buffer-length";
        public static final String CHANGE_BITRATE = "Change-bitrate";
        public static final String TAB_SWIPE = "Tab-swipe";
        public static final String TAB_CLICK = "Tab-click";
        public static final String PLAY = "Play";
        public static final String PAUSE = "Pause";
        public static final String PLAY_CLICK = "Play-click";
        public static final String PAUSE_CLICK = "Pause-click";
        public static final String OPEN = "Open";
        public static final String SKIP_FORWARD = "Skip-forward";
        public static final String SKIP_BACKWARD = "Skip-backward";
        public static final String USER_HAS_INTERNET_CONNECTION = "User-has-internet-connection";
        public static final String RADIO_GUIDE_OPEN = "Radio-guide-open";
        /**
         * The three ONBOARDING_ values are lower case, so ONBOARDING_CLOSE ("close") is a
         * different string from CLOSE ("Close").
         */
        public static final String ONBOARDING_CLOSE = "close";
        public static final String ONBOARDING_SCEPTICAL = "sceptical";
        public static final String ONBOARDING_COOL = "cool";
        /**
         * Playback milestone actions; the 25, 50 and 75 steps carry the percentage in the string
         * itself, and the completed value is "media-back-completed", which matches only as
         * written.
         */
        public static final String MEDIA_PLAYBACK_STARTED = "media-playback-started";
        public static final String MEDIA_PLAYBACK_PROGRESS = "media-playback-progress";
        public static final String MEDIA_PLAYBACK_25 = "media-playback-25";
        public static final String MEDIA_PLAYBACK_50 = "media-playback-50";
        public static final String MEDIA_PLAYBACK_75 = "media-playback-75";
        public static final String MEDIA_PLAYBACK_COMPLETED = "media-back-completed";
        public static final String MORE_INFO_DOWNLOAD = "More-info-download";
        public static final String MORE_INFO_SHARE = "More-info-share";
        public static final String DELETE_DOWNLOADED = "Delete-downloaded-episode";
        public static final String DOWNLOAD_EPISODE = "Download-episode";
        public static final String MORE_INFO = "More-info";
        public static final String EXPAND_PROGRAM = "Expand-program";
        public static final String CALENDAR_SELECT = "Calendar-select";
        public static final String SERIES_SELECT = "Series-select";
        public static final String PODCAST_SERIES_SELECT = "Podcast-series-select";
        public static final String PODCAST_SELECT = "Podcast-select";
        public static final String SELECT_LOCAL = "Select-local";
        public static final String CHANNEL_SELECT = "Channel-select";
        public static final String ALPHABET_LETTER_SELECT = "Alphabet-select";
        public static final String CHROMECAST_INTRODUCTION = "Chromecast-introduction";
        public static final String CHROMECAST_CONNECT = "Chromecast-connect";
        public static final String PLAYLIST_OPEN = "Playlist-open";
        public static final String PLAYLIST_CLOSE = "Playlist-close";
        public static final String PLAYLIST_ITEM_CLICK = "Playlist-item-click";
        public static final String CHROMECAST_PERSISTENT_CONTROLS_PLAY = "Chromecast-persistent-controls-play";
        public static final String FRONTPAGE_CATEGORY_SELECT = "Frontpage-category-select";
        public static final String BOTTOM = "Bottom";
        public static final String CHANGE_SEASON = "Change-season";
        public static final String CHROMECAST_OPEN_EXPANDED_CONTROLS = "Chromecast-open-expanded-controls";
        public static final String DELETE = "Delete";
        public static final String SCRUBBER_SCRUBBED = "Scrubber-scrubbed";
    }

    /**
     * Labels for cast session events. CHROMECAST_PAUSE and CHROMECAST_PLAY equal Actions.PAUSE and
     * Actions.PLAY, while the other values are lower case.
     */
    public abstract static class ChromecastSessionLabels {
        public static final String CHROMECAST_CONNECTED = "connected";
        public static final String CHROMECAST_DISCONNECTED = "disconnected";
        public static final String CHROMECAST_START_SESSION_FAILED = "start-session-failed";
        public static final String CHROMECAST_START_CAST_FAILED = "start-cast-failed";
        public static final String CHROMECAST_PAUSE = "Pause";
        public static final String CHROMECAST_PLAY = "Play";
        public static final String CHROMECAST_DISCONNECTED_WITH_ERROR = "disconnected-with-error";
        public static final String CHROMECAST_INTRODUCTION_DISPLAYED = "Displayed";
    }

    public abstract static class CustomDimensions {
        /**
         * An int rather than a string, matching the Integer keys of the customDimensions map that
         * TrackerSignal.trackAction accepts; this dimension is key 1.
         */
        public static final int NORMALIZED_CONTENT_ID = 1;

    }
}
