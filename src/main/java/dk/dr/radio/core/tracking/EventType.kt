/*
 * Lists the analytics events the app sends, each paired with the exact name passed to Meldelio.
 * The names mix casing styles and some differ from the constant, e.g. FOLLOW is sent as
 * "bookmark", so they cannot be derived from the constant names.
 */
package dk.dr.radio.core.tracking

/**
 * DRTracker treats FOLLOW, SHARED, DOWNLOAD, SEARCH_RESULTS and the three played events as
 * learn-relevant.
 */
enum class EventType(
    val tracking: String,
) {
    APP_INSTALL("installed"),
    APP_LAUNCH("app_launch"),
    NAVIGATION("Navigation"),
    DOWNLOAD("download"),
    SHARED("shared"),
    SEARCH_RESULTS("Search_results"),
    SEARCH_CANCELLED("search_cancelled"),
    CLICK_SERP_CATEGORY("Click_serp_category"),
    CLICK_SERP_CHANNEL("Click_serp_channel"),
    FOLLOW("bookmark"),
    NOTIFICATION_SUBSCRIBE("subscribe"),
    NOTIFICATION_UNSUBSCRIBE("unsubscribe"),
    NOTIFICATION_PRESSED("notificationPressed"),
    SCHEDULED_NOTIFICATION_ADDED("notificationAdded"),
    SCHEDULED_NOTIFICATION_OPENED("notificationOpened"),
    PAGE_VIEW("pageview"),
    INTERNAL_PROMOTION("Internal_promotion"),
    PLAY_LIVE_UPDATE("liveDataUpdated"),
    PLAYED_LIVE("played_live"),
    SUBSEQUENT_PLAYED_LIVE("subsequent_played_live"),
    PLAYED_OD("played_od"),
    CHROMECAST_CONNECT("chromecastConnect"),
    PROGRESS_REMOVED("progressRemoved"),
    RESUME_PLAYING("resumePlaying"),
    FAVORITE_OPENED("bookmarkOpened"),
    EPISODE_OPENED("episodeOpened"),
    ON_ADD_TO_QUEUE("queue_add"),
    ON_RECOMMENDATION_PLAYED("recommendation_played"),
    ;
}
