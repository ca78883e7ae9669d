package dk.dr.radio.core.tracking

import android.app.Application
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Player
import com.segment.analytics.kotlin.android.Analytics
import com.segment.analytics.kotlin.core.Analytics
import com.segment.analytics.kotlin.core.utilities.toJsonElement
import dk.dr.radio.business2.ProfileIdManager
import dk.dr.radio.media.EnrichmentManager
import dk.dr.radio.media.extension.hasVideo
import dk.dr.radio.media.extension.id
import dk.dr.radio.media.extension.learnId
import dk.dr.radio.media.extension.trackingExtra
import dk.dr.radio.repository2.model.CategoryModel
import dk.dr.radio.repository2.model.ChannelModel
import dk.dr.radio.repository2.model.EpisodeModel
import dk.dr.radio.repository2.model.ItemTypeModel
import dk.dr.radio.repository2.model.LiveEventModel
import dk.dr.radio.repository2.model.SeriesModel
import dk.dr.radio.repository2.model.SpotModel
import kotlin.jvm.internal.Ref
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.serialization.json.jsonObject
import java.lang.ref.WeakReference

/**
 * Sends screen views, clicks, content actions and stream events to Segment.
 */
class SegmentTracker private constructor(
    private val analytics: Analytics,
    private val appScope: CoroutineScope,
    private val enrichmentManager: EnrichmentManager,
    private val profileIdManager: ProfileIdManager,
) : EventTracker {

    sealed class ScreenType(val pageType: String) {
        open val title: String? get() = null
        open val url: Uri? get() = null

        enum class ContentType {
            FRONT_PAGE, EXPLORE_PAGE, LIVE_PAGE, YOUR_PAGE, EPISODE, SERIES, SEARCH, SEARCH_RESULT,
            SERIES_SEARCH_RESULT, CATEGORY, SETTINGS, COLOR_THEME, NOTIFICATION_SETTINGS, ABOUT,
            SCREEN_READER, ALARM_OVERVIEW, ALARM_EDIT, DOWNLOADS,
        }

        data object FrontPage : ScreenType("frontpage")
        data object MusicPage : ScreenType("music")
        data object ExplorePage : ScreenType("explore")
        data object LivePage : ScreenType("live")
        data object YourSoundPage : ScreenType("your_sound")
        data object MyPage : ScreenType("my_page")
        data object SearchPage : ScreenType("search")
        data object Settings : ScreenType("settings")
        data object NotificationsSettings : ScreenType("notification_settings")
        data object ColorTheme : ScreenType("color_theme")
        data object About : ScreenType("about")
        data object ScreenReader : ScreenType("screen_reader")
        data object AlarmOverview : ScreenType("alarm_overview")
        data object AlarmEdit : ScreenType("alarm_edit")
        data object Downloads : ScreenType("downloads")
        data object PlayerQueue : ScreenType("player_queue")
        data object LastPlayedEpisodes : ScreenType("last_played")
        data object BookmarkedEpisodes : ScreenType("bookmarks")

        data class Episode(val id: String?, val link: Uri?) : ScreenType("episode") {
            override val title get() = id
            override val url get() = link
        }

        data class Series(val id: String?, val link: Uri?) : ScreenType("series") {
            override val title get() = id
            override val url get() = link
        }

        data class Category(override val url: Uri?, val slug: String?, override val title: String?) : ScreenType("category")

        data class LandingPage(override val url: Uri?, val id: String?, override val title: String?) : ScreenType("landing_page")

        data class SearchResults(val query: String) : ScreenType("search_results")

        data class SearchSeriesResults(val query: String) : ScreenType("search_series_results")

        data class DownloadedEpisodes(val seriesId: String?, override val title: String?) : ScreenType("downloaded_episodes")
    }

    sealed interface PageItemClicked {
        data class SpotItemClicked(
            val pageTitle: String?,
            val screenType: ScreenType,
            val rowHeader: String?,
            val displayType: SpotModel.DisplayTypeModel?,
            val rowPosition: Int?,
            val useCaseId: String? = null,
            val useCaseVariantId: String? = null,
            val listId: String? = null,
            val splitTestId: String? = null,
            val itemId: String?,
            val learnId: String?,
            val title: String?,
            val itemType: ItemTypeModel?,
            val itemPosition: Int?,
        ) : PageItemClicked
    }

    enum class SegmentEvent(val eventName: String, val version: Int) {
        ITEM_CLICKED("Item Clicked", 1),
        SEARCH_RESULT_CLICKED("Search Result Clicked", 1),
        CONTENT_SHARED("Content Shared", 1),
        CONTENT_DOWNLOADED("Content Downloaded", 1),
        CONTENT_ENQUEUED("Content Enqueued", 1),
        CONTENT_DEQUEUED("Content Dequeued", 1),
        BOOKMARK_ADDED("Bookmark Added", 1),
        BOOKMARK_REMOVED("Bookmark Removed", 1),
        SERIES_FOLLOWED("Series Followed", 1),
        SERIES_UNFOLLOWED("Series Unfollowed", 1),
        NOTIFICATION_SUBSCRIBED("Notification Subscribed", 1),
        NOTIFICATION_UNSUBSCRIBED("Notification Unsubscribed", 1),
        STREAM_STARTED("Stream Started", 1),
        STREAM_COMPLETED("Stream Completed", 1),
        STREAM_CONSUMED("Stream Consumed", 1),
        STREAM_FORMAT_SELECTED("Stream Format Selected", 1),
    }

    private var playerListener: PlayerListener? = null
    private var weakPlayer: WeakReference<Player>? = null

    override fun trackScreenViewed(screenType: ScreenType, deeplink: Uri?) {
        val properties = buildMap<String, Any?> {
            SegmentTrackerItemClicked(this).apply {
                setPageType(screenType.pageType)
                setPageTitle(screenType.title)
                setPageUrl(screenType.url?.toString())
                setSearchTerm(screenType.searchTerm)
            }
            put("deeplink", deeplink?.toString())
        }
        analytics.screen(screenType.pageType, properties.toJsonObject())
    }

    fun trackItemClickedEvent(event: PageItemClicked) = when (event) {
        is PageItemClicked.SpotItemClicked -> track(SegmentEvent.ITEM_CLICKED, buildMap<String, Any?> {
            SegmentTrackerItemClicked(this).apply {
                setPageTitle(event.pageTitle)
                setPageType(event.screenType.pageType)
                setPageUrl(event.screenType.url?.toString())
                setSearchTerm(event.screenType.searchTerm)
                setRowTitle(event.rowHeader)
                setRowType(event.displayType)
                setRowPosition(event.rowPosition)
                setListTaUseCaseId(event.useCaseId)
                setListTaUseCaseVariantId(event.useCaseVariantId)
                setListId(event.listId)
                setSplitTest(event.splitTestId)
                setItemId(event.itemId)
                setItemLearnId(event.learnId)
                setItemTitle(event.title)
                setItemType(event.itemType)
                setItemPosition(event.itemPosition)
            }
        })
    }

    fun trackSearchResultClicked(spot: SpotModel) = track(SegmentEvent.SEARCH_RESULT_CLICKED, buildMap<String, Any?> {
        SegmentTrackerItemClicked(this).apply {
            setItemId(spot.id)
            setItemTitle(spot.title)
            setItemType(spot.itemType)
        }
    })

    fun trackShare(spot: SpotModel) = track(SegmentEvent.CONTENT_SHARED, spot.toContent())

    fun trackDownload(episode: EpisodeModel) = track(SegmentEvent.CONTENT_DOWNLOADED, episode.toContent())

    fun trackEnqueued(episode: EpisodeModel) = track(SegmentEvent.CONTENT_ENQUEUED, episode.toContent())

    fun trackDequeued(episode: EpisodeModel) = track(SegmentEvent.CONTENT_DEQUEUED, episode.toContent())

    fun trackNotificationSubscribed(series: SeriesModel) = track(SegmentEvent.NOTIFICATION_SUBSCRIBED, series.toContent())

    fun trackNotificationUnsubscribed(series: SeriesModel) = track(SegmentEvent.NOTIFICATION_UNSUBSCRIBED, series.toContent())

    fun trackBookmark(learnId: String?) = track(SegmentEvent.BOOKMARK_ADDED, learnId.toContentUrn())

    fun trackRemoveBookmark(learnId: String?) = track(SegmentEvent.BOOKMARK_REMOVED, learnId.toContentUrn())

    fun trackFollowed(id: String?) = track(SegmentEvent.SERIES_FOLLOWED, id.toContentUrn())

    fun trackUnfollowed(id: String?) = track(SegmentEvent.SERIES_UNFOLLOWED, id.toContentUrn())

    fun trackStreamFormatSelected(metadata: MediaMetadata, isVideoVisible: Boolean, isUserChange: Boolean) =
        track(SegmentEvent.STREAM_FORMAT_SELECTED, buildMap<String, Any> {
            SegmentTrackerStream(this).apply {
                setId(metadata.id)
                setPlayableUrn(metadata.learnId)
                setStreamFormat(if (isVideoVisible) "video" else "audio")
                setTriggeredBy(if (isUserChange) "user" else "app")
            }
        })

    fun identify(userId: String) {
        analytics.identify(userId, buildMap<String, Any> {
            SegmentTrackerProfile(this).apply {
                setId(profileIdManager.getProfile().value?.id)
                setLoggedIn(true)
            }
        }.toJsonObject())
    }

    fun associatePlayer(player: Player) {
        dissociatePlayer()
        weakPlayer = WeakReference(player)
        playerListener = PlayerListener(player).also { player.addListener(it) }
    }

    fun dissociatePlayer() {
        playerListener?.let {
            it.release()
            weakPlayer?.get()?.removeListener(it)
        }
        playerListener = null
        weakPlayer = null
    }

    private fun track(event: SegmentEvent, properties: Map<String, Any?>) =
        analytics.track(event.eventName, properties.toJsonObject(), SegmentTrackerTrackMap(event))

    private fun Map<String, Any?>.toJsonObject() = filterValues { it != null }.toJsonElement().jsonObject

    private val ScreenType.searchTerm
        get() = when (this) {
            is ScreenType.SearchResults -> query
            is ScreenType.SearchSeriesResults -> query
            else -> null
        }

    private val SpotModel.itemType
        get() = when (this) {
            is EpisodeModel -> ItemTypeModel.EPISODE
            is SeriesModel -> ItemTypeModel.SERIES
            is ChannelModel -> ItemTypeModel.CHANNEL
            is CategoryModel -> ItemTypeModel.CATEGORY
            is LiveEventModel -> ItemTypeModel.LIVE_EVENT
            else -> ItemTypeModel.UNKNOWN
        }

    private fun SpotModel.toContent(): Map<String, Any> = buildMap {
        val spot = this@toContent
        SegmentTrackerPromotion(this).apply {
            setContentId(spot.id)
            setContentTitle(spot.title)
            setContentType(spot.itemType.name.lowercase())
            when (spot) {
                is EpisodeModel -> {
                    setContentUrn(spot.learnId)
                    setPlayableUrn(spot.id)
                    setProductionUrn(spot.productionNumber)
                    setUrl(spot.presentationUrl)
                }
                is SeriesModel -> {
                    setContentUrn(spot.learnId)
                    setProductionUrn(spot.productionNumber)
                    setUrl(spot.presentationUrl)
                }
            }
        }
    }

    private fun String?.toContentUrn() = buildMap<String, Any> { SegmentTrackerPromotion(this).setContentUrn(this@toContentUrn) }

    /**
     * Follows one player: live channels are tracked per programme from the live schedule, on-demand
     * items when they start, finish and have played for ten minutes.
     */
    inner class PlayerListener(private val player: Player) : Player.Listener {
        val handler = Handler(Looper.getMainLooper())
        var deferredPlayTracking: Runnable? = null
        var lastConsumedEpisodeId: String? = null
        var lastStartedChannelId: String? = null
        var lastStartedEpisodeId: String? = null
        var lastStartedMediaItem: MediaItem? = null
        var lastTrackedChannelId: String? = null

        private val isPlaying = MutableStateFlow(player.isPlaying)
        private val mediaItemRef = Ref.ObjectRef<MediaItem>()
        private val liveJob: Job = enrichmentManager.liveScheduleRepoUpdater
            .mapNotNull { (channelId, episode) -> channelId?.let { it to episode } }
            .combine(isPlaying, ::pairWithIsPlaying)
            .filter { mediaItemRef.element != null && player.currentMediaItem?.mediaId?.startsWith("urn:dr:radio:channel") == true }
            .onEach { trackPlayingChange(player, mediaItemRef, it) }
            .launchIn(appScope + Dispatchers.Main)

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            val mediaItem = player.currentMediaItem ?: return
            if (mediaItem.mediaId.startsWith("urn:dr:radio:channel")) {
                if (mediaItemRef.element?.mediaId != mediaItem.mediaId) mediaItemRef.element = mediaItem
                if (isPlaying) lastStartedChannelId = mediaItem.mediaId
            } else {
                deferredPlayTracking?.let(handler::removeCallbacks)
                if (isPlaying) {
                    mediaItemRef.element = mediaItem
                    trackStreamStarted(mediaItem)
                    deferredPlayTracking = SegmentTrackerConsumedRunnable(mediaItemRef, this).also {
                        handler.postDelayed(it, 10.minutes.inWholeMilliseconds)
                    }
                }
            }
            this.isPlaying.value = isPlaying
        }

        override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
            val previous = lastStartedMediaItem ?: return
            if (previous.mediaId != mediaItem?.mediaId && !previous.mediaId.startsWith("urn:dr:radio:channel")) {
                trackStreamCompleted(previous)
                lastStartedMediaItem = null
            }
        }

        fun trackStreamStarted(mediaItem: MediaItem) {
            lastStartedMediaItem = mediaItem
            track(SegmentEvent.STREAM_STARTED, mediaItem.toStream())
        }

        fun trackStreamCompleted(mediaItem: MediaItem) = track(SegmentEvent.STREAM_COMPLETED, mediaItem.toStream())

        fun trackStreamConsumed(mediaItem: MediaItem, isSameChannel: Boolean? = null) =
            track(SegmentEvent.STREAM_CONSUMED, mediaItem.toStream(isSameChannel))

        internal fun release() {
            liveJob.cancel()
            deferredPlayTracking?.let(handler::removeCallbacks)
        }

        private fun MediaItem.toStream(isSubsequent: Boolean? = null) = buildMap<String, Any> {
            SegmentTrackerStream(this).apply {
                setId(mediaId)
                setPlayableUrn(mediaMetadata.learnId)
                setStreamPosition(player.currentPosition.milliseconds)
                setStreamFormat(if (mediaMetadata.hasVideo) "video" else "audio")
                setStreamPlayReason(mediaMetadata.trackingExtra?.addedFrom)
                setStreamSubsequently(isSubsequent)
                setTriggeredBy(mediaMetadata.trackingExtra?.source)
            }
        }
    }

    companion object {
        private const val WRITE_KEY = "SEGMENT_WRITE_KEY"

        fun newInstance(
            application: Application,
            appScope: CoroutineScope,
            enrichmentManager: EnrichmentManager,
            profileIdManager: ProfileIdManager,
            dataStore: DataStore<Preferences>,
        ): SegmentTracker {
            Analytics.setLogger(SegmentLogger())
            appScope.launch { loadDebugLogsEnabled(dataStore) }
            // No Segment server is reached here: events stay on the device.
            val analytics = Analytics(WRITE_KEY, application) { autoAddSegmentDestination = false }
            return SegmentTracker(analytics, appScope, enrichmentManager, profileIdManager)
        }
    }
}
