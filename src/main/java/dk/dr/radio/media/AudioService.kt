/*
 * Runs the app's media library service: it builds a local ExoPlayer and, where possible, a cast
 * player, wraps the active one in a ReplaceableForwardingPlayer, and exposes that wrapper through
 * one MediaLibrarySession. Requests from controllers arrive in the session callback, which
 * resolves browsing, search and playback against BrowseTree and MediaMetadataManager and turns
 * their flows into futures. The player's upcoming items are kept in step with QueueRepository in
 * both directions: repository changes replace the items after the current one, and listeners write
 * the remaining items back after each transition. A set of inner Player.Listener classes, added
 * once to the forwarding player, handles error recovery, resume positions, buffering flags, binge
 * continuation, video tracks and play tracking. Moving between local and cast playback goes
 * through switchToPlayer, which rebuilds the items under a mutex and reattaches the tracking
 * helpers.
 */
package dk.dr.radio.media

import android.app.ActivityManager
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.os.PowerManager
import android.view.KeyEvent
import androidx.concurrent.futures.SuspendToFutureAdapter
import androidx.core.content.IntentCompat
import androidx.core.content.getSystemService
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.media3.cast.CastLiveInfoListener
import androidx.media3.cast.CastLiveRangeDto
import androidx.media3.cast.DRCastPlayer2
import androidx.media3.cast.DRSessionAvailabilityListener
import androidx.media3.cast.getCastReceiverCustomData
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.PlaybackException
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.Tracks
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.HttpDataSource
import androidx.media3.datasource.cache.Cache
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.Renderer
import androidx.media3.exoplayer.audio.MediaCodecAudioRenderer
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector
import androidx.media3.exoplayer.offline.DownloadManager
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.video.MediaCodecVideoRenderer
import androidx.media3.session.DefaultMediaNotificationProvider
import androidx.media3.session.LibraryResult
import androidx.media3.session.MediaLibraryService
import androidx.media3.session.MediaLibraryService.MediaLibrarySession
import androidx.media3.session.MediaSession
import androidx.media3.session.MediaSessionService
import androidx.media3.session.SessionCommand
import androidx.media3.session.SessionResult
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.common.ConnectionResult
import com.google.common.collect.ImmutableList
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.SettableFuture
import com.hoc081098.flowext.pairwise
import com.npaw.NpawPluginProvider
import com.npaw.media3.exoplayer.Media3ExoPlayerBalancer
import dk.dr.radio.R
import dk.dr.radio.business2.MediaManager
import dk.dr.radio.business2.MediaMetadataManager
import dk.dr.radio.business2.ProfileIdManager
import dk.dr.radio.business2.RecommendationsManager
import dk.dr.radio.core.datastore.model.VideoPreferences
import dk.dr.radio.core.datastore.update
import dk.dr.radio.core.managers.LoginManager
import dk.dr.radio.core.shortcuts.DRShortcutManager
import dk.dr.radio.core.storage.DRPrefs
import dk.dr.radio.core.tracking.CrashlyticsHelper
import dk.dr.radio.core.tracking.DRTracker
import dk.dr.radio.core.tracking.MoEngageManager
import dk.dr.radio.core.tracking.NpawManager
import dk.dr.radio.core.tracking.SegmentTracker
import dk.dr.radio.io.storage.audiologging.LogEntry
import dk.dr.radio.kotlin.processInForegroundStateFlow
import dk.dr.radio.kotlin.tickerFlow
import dk.dr.radio.media.cast.CastMediaItemConverter
import dk.dr.radio.media.cast.model.CastPayload
import dk.dr.radio.media.extension.districtName
import dk.dr.radio.media.extension.duration
import dk.dr.radio.media.extension.hasVideo
import dk.dr.radio.media.extension.id
import dk.dr.radio.media.extension.isCarController
import dk.dr.radio.media.extension.isVideoTrackEnabled
import dk.dr.radio.media.extension.items
import dk.dr.radio.media.extension.mediaUri
import dk.dr.radio.media.extension.position
import dk.dr.radio.media.extension.sendSessionEvent
import dk.dr.radio.media.extension.seriesId
import dk.dr.radio.media.extension.setMediaId
import dk.dr.radio.media.extension.getSystemController
import dk.dr.radio.media.extension.toMediaItems
import dk.dr.radio.media.extension.trackingExtra
import dk.dr.radio.media.extension.withTrackingExtra
import dk.dr.radio.media.library.BrowseTree
import dk.dr.radio.media.manager.VideoManager
import dk.dr.radio.media.provider.CustomCommandHandler
import dk.dr.radio.player.chromecast.getGoogleApiAvailability
import dk.dr.radio.player.logging.AudioLoggerManager
import dk.dr.radio.repository2.EpisodesRepository
import dk.dr.radio.repository2.MediaRepository
import dk.dr.radio.repository2.QueueRepository
import dk.dr.radio.repository2.SearchRepository
import dk.dr.radio.widget.RadioWidgetProviderFullWidth
import dk.dr.radio.widget.RadioWidgetProviderOnlyPlayButton
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.asExecutor
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.tasks.await
import kotlinx.serialization.json.Json
import org.koin.android.ext.android.getKoinScope
import org.koin.android.ext.android.inject
import timber.log.Timber
import kotlin.math.min
import kotlin.time.Duration
import kotlin.time.Duration.Companion.nanoseconds
import kotlin.time.Duration.Companion.seconds

/**
 * Lifecycle-aware media library service. Collaborators are injected lazily through Koin, and the
 * players, the load control and the cast objects are lazy, so they are built on first access. Most
 * of that first access happens inside onCreate.
 */
class AudioService : MediaBrowserLifecycleService() {

    /**
     * [MediaSession] provides playback controls to
     * any [MediaController](https://developer.android.com/guide/topics/media/media3/getting-started/hello-world#controlling-playback-with-mediacontroller).
     * Holds the [Player], along with the session Activity
     */
    internal var mediaSession: MediaLibrarySession? = null

    /**
     * Source of browse children and search results. Indexing it with a parent or media id yields a
     * flow of item lists rather than a single answer.
     */
    internal val browseTree: BrowseTree by inject()

    /**
     * Shared media cache. dataSourceFactory only reads from it, because that factory is given no
     * cache write sink.
     */
    private val cache: Cache by inject()

    /**
     * Supplies enrichment data for whatever the forwarding player is playing; applyEnrichment is
     * called on each non-null value it emits.
     */
    internal val enrichmentManager: EnrichmentManager by inject()

    internal val mediaManager: MediaManager by inject()

    internal val mediaMetadataManager: MediaMetadataManager by inject()

    private val castMediaItemConverter: CastMediaItemConverter by inject()

    /**
     * Persisted list of upcoming media ids. listenForQueueChanges and QueueItemListener read and
     * write it so that it mirrors the player's items after the current one.
     */
    internal val queueRepository: QueueRepository by inject()

    internal val preferences: DRPrefs by inject()

    private val mediaRepository: MediaRepository by inject()

    internal val searchRepository: SearchRepository by inject()

    internal val tracker: DRTracker by inject()

    private val shortcutManager: DRShortcutManager by inject()

    internal val recommendations: RecommendationsManager by inject()

    private val segmentTracker: SegmentTracker by inject()

    private val moEngageManager: MoEngageManager by inject()

    private val npawManager: NpawManager by inject()

    private val audioLoggerManager: AudioLoggerManager by inject()

    /**
     * Builds the custom layout and the session and player commands for each controller, and
     * executes custom session commands.
     */
    private val customCommandHandler: CustomCommandHandler by inject()

    private val downloadManager: DownloadManager by inject()

    internal val loginManager: LoginManager by inject()

    internal val profileIdManager: ProfileIdManager by inject()

    internal val dataStore: DataStore<Preferences> by inject()

    internal val videoManager: VideoManager by inject()

    private val jsonDecoder: Json by inject()

    /**
     * Logs any uncaught exception from coroutines launched in lifecycleScope, so a failing job is
     * reported through Timber instead of reaching the thread's default handler.
     */
    private val defaultExceptionHandler = CoroutineExceptionHandler { _, throwable ->
        Timber.e(throwable)
    }

    /**
     * The service's lifecycle scope plus the logging handler. Jobs started here are cancelled when
     * the service is destroyed. It is unsynchronised lazy, so it is expected to be touched only
     * from the main thread.
     */
    private val lifecycleScope: CoroutineScope by lazy(LazyThreadSafetyMode.NONE) {
        (this as LifecycleOwner).lifecycleScope + defaultExceptionHandler
    }

    /**
     * Data source for ExoPlayer media sources. It serves from the shared cache when a key is
     * present and otherwise reads through the Koin-provided upstream factory. Because the write
     * sink factory is null, data fetched upstream is not stored in the cache by this factory.
     */
    private val dataSourceFactory: DataSource.Factory by lazy(LazyThreadSafetyMode.NONE) {
        CacheDataSource.Factory()
            .setCache(cache)
            .setCacheKeyFactory {
                // The cache key is the DataSpec's own key if it has one. Otherwise it is the first
                // URI path segment that starts with "urn:", and failing that, the whole URI. For
                // example, a URI whose path is /media/urn:x:1/audio.mp3 is keyed as "urn:x:1", so
                // other hosts or query strings for the same item hit the same cache entry.
                return@setCacheKeyFactory it.key ?: it.uri.pathSegments.firstOrNull { it?.startsWith("urn:") == true }?.toString() ?: it.uri.toString()
            }
            .setUpstreamDataSourceFactory(getKoinScope().get<DataSource.Factory>())
            .setCacheWriteDataSinkFactory(null)
    }

    /**
     * Browsable, non-playable root folder with id "/". It is handed only to known callers in
     * onGetLibraryRoot.
     */
    private val rootMediaItem: MediaItem by lazy {
        MediaItem.Builder()
            .setMediaId("/")
            .setMediaMetadata(
                MediaMetadata.Builder()
                    .setMediaId("/")
                    .setMediaType(MediaMetadata.MEDIA_TYPE_FOLDER_MIXED)
                    .setIsBrowsable(true)
                    .setIsPlayable(false)
                    .build()
            )
            .build()
    }

    /**
     * This [MediaSession.Callback](https://developer.android.com/media/media3/session/control-playback?hl=en#media3-session-callbacks-in-action)
     * implements the callbacks for the media session.
     * This is used for processing all of the events coming from
     * media controllers and options for customization.
     */
    private val sessionCallback: MediaLibrarySession.Callback =
        object : MediaLibrarySession.Callback {

            // Resolves a single media id through getItem. The future completes with the first item
            // the metadata flow emits, with no library params attached.
            override fun onGetItem(
                session: MediaLibrarySession,
                browser: MediaSession.ControllerInfo,
                mediaId: String,
            ): ListenableFuture<LibraryResult<MediaItem>> {
                CrashlyticsHelper.leaveCrashBreadcrumb(
                    this@AudioService,
                    "onGetItem",
                    "browser: $browser\nmediaId: $mediaId",
                )
                Timber.d("onGetItem: $mediaId")
                // toListenableFuture only keeps the first emitted value; later metadata updates
                // for the same id do not change the returned result.
                return getItem(mediaId)
                    .map { LibraryResult.ofItem(it, null) }
                    .toListenableFuture()
            }

            override fun onGetSearchResult(
                session: MediaLibrarySession,
                browser: MediaSession.ControllerInfo,
                query: String,
                page: Int,
                pageSize: Int,
                params: MediaLibraryService.LibraryParams?,
            ): ListenableFuture<LibraryResult<ImmutableList<MediaItem>>> {
                Timber.d("onGetSearchResult: $query from ${browser.packageName}")
                // The controller's page and pageSize are not passed on. BrowseTree.search always
                // receives the fixed arguments 5, 5 and true, and the resulting list is wrapped
                // with the caller's params.
                return browseTree.search(
                    query,
                    5,
                    5,
                    true
                )
                    .map { LibraryResult.ofItemList(it, params) }
                    .toListenableFuture()
            }

            /**
             * A controller has subscribed to a parent media item.
             */
            override fun onSubscribe(
                session: MediaLibrarySession,
                browser: MediaSession.ControllerInfo,
                parentId: String,
                params: MediaLibraryService.LibraryParams?,
            ): ListenableFuture<LibraryResult<Void>> {
                Timber.d("onSubscribe: $browser subscribing to parentId $parentId")
                CrashlyticsHelper.leaveCrashBreadcrumb(
                    this@AudioService,
                    "onSubscribe",
                    "browser: $${browser}\nparentId: $parentId"
                )
                // Records the subscribed parent id under this controller in connectedControllers.
                // For example, a controller already holding {"/"} that subscribes to "a" ends up
                // with {"/", "a"}. Adding an id it already holds leaves the set unchanged, because
                // it is a set.
                connectedControllers.update { connected ->
                    connected + (browser to (connected[browser].orEmpty() + parentId))
                }
                // Car controllers change whether video may be shown, so the video track state is
                // re-evaluated at once, on the calling thread.
                if (session.isCarController(browser)) {
                    handleVideoOutput()
                }
                // For companion controllers the same re-evaluation runs in a coroutine on
                // lifecycleScope rather than inline.
                if (session.isAutoCompanionController(browser)) {
                    lifecycleScope.launch {
                        handleVideoOutput()
                    }
                }
                return Futures.immediateFuture(LibraryResult.ofVoid(params))
            }

            /**
             * A controller has unsubscribed from a parent media item.
             */
            override fun onUnsubscribe(
                session: MediaLibrarySession,
                browser: MediaSession.ControllerInfo,
                parentId: String,
            ): ListenableFuture<LibraryResult<Void>> {
                val browserId = browser.uid
                val packageName = browser.packageName
                Timber.d("onUnsubscribe: $browser unsubscribing from parentId $parentId")
                // Cancels the job that was streaming this parent's children to this uid and
                // package pair. The entry is removed, so a later onGetChildren for the same parent
                // starts a fresh collector.
                subscriptions[Subscriber(browserId, packageName)]?.remove(parentId)
                    ?.cancel()
                // Removes the parent id from this controller's set, and drops the controller
                // entirely once the set is empty. For example, {"/", "a"} minus "a" leaves {"/"},
                // while {"a"} minus "a" removes the controller, which then no longer counts
                // towards isCarConnected.
                connectedControllers.update { connected ->
                    val subscriptionIds = connected[browser].orEmpty() - parentId

                    if (subscriptionIds.isEmpty()) {
                        connected - browser
                    } else {
                        connected + (browser to subscriptionIds)
                    }
                }

                if (session.isCarController(browser)) {
                    handleVideoOutput()
                }
                return Futures.immediateFuture(LibraryResult.ofVoid())
            }

            override fun onConnect(
                session: MediaSession,
                controller: MediaSession.ControllerInfo,
            ): MediaSession.ConnectionResult {
                // Accepts the controller with the custom layout and the command sets computed for
                // it. updateCommands later recomputes the same three values whenever playback
                // state changes.
                return try {
                    Timber.d("onConnect: ${controller.packageName} ${forwardingPlayer.mediaItemCount}")
                    val commands = customCommandHandler.getCommands(session, controller)
                    MediaSession.ConnectionResult.AcceptedResultBuilder(session)
                        .setCustomLayout(commands.customLayout)
                        .setAvailablePlayerCommands(commands.playerCommands)
                        .setAvailableSessionCommands(commands.sessionCommands)
                        .build()
                } catch (e: Exception) {
                    Timber.e(e, "onConnect FAILED for controller: ${controller.packageName}")
                    // If computing the commands throws, the controller is still accepted, but with
                    // the library's default connection result.
                    super.onConnect(session, controller)
                }
            }

            override fun onDisconnected(session: MediaSession, controller: MediaSession.ControllerInfo) {
                Timber.d("onDisconnected: ${controller.packageName}")
            }

            override fun onGetLibraryRoot(
                session: MediaLibrarySession,
                browser: MediaSession.ControllerInfo,
                params: MediaLibraryService.LibraryParams?,
            ): ListenableFuture<LibraryResult<MediaItem>> {
                Timber.d("onGetLibraryRoot")
                // Checked against the allow-list resource read by PackageValidator. The result
                // decides searchability, the browse style hint and whether a real root is
                // returned.
                val isKnownCaller = packageValidator.isKnownCaller(browser.packageName, browser.uid)
                // Content style hints: 1 = list, 2 = grid
                val rootExtras = Bundle().apply {
                    // Search is advertised to known callers, and to unknown callers only when
                    // BrowseTree allows it.
                    putBoolean("android.media.browse.SEARCH_SUPPORTED", isKnownCaller || browseTree.searchableByUnknownCaller)
                    putBoolean("android.media.browse.CONTENT_STYLE_SUPPORTED", true)
                    // Known callers get list style (1) for browsable items and unknown callers get
                    // grid style (2). Playable items are always shown as a list.
                    putInt("android.media.browse.CONTENT_STYLE_BROWSABLE_HINT", if (isKnownCaller) 1 else 2)
                    putInt("android.media.browse.CONTENT_STYLE_PLAYABLE_HINT", 1)
                }
                val libraryParams = MediaLibraryService.LibraryParams.Builder()
                    .setExtras(rootExtras)
                    .build()
                // Unknown callers get an empty root
                val rootItem = if (isKnownCaller) rootMediaItem else MediaItem.EMPTY
                // An unknown caller receives MediaItem.EMPTY, so it has nothing to browse below,
                // though it still receives the extras above.
                return Futures.immediateFuture(LibraryResult.ofItem(rootItem, libraryParams))
            }

            // Bridges a flow to a Guava future by collecting it on Dispatchers.Default. Only the
            // first value completes the future, because a SettableFuture ignores later set calls,
            // but collection continues until the flow completes. If the flow completes without
            // emitting, the future is never completed.
            fun <T> Flow<T>.toListenableFuture(): ListenableFuture<T> =
                SettableFuture.create<T>().apply {
                    CoroutineScope(Dispatchers.Default).launch {
                        this@toListenableFuture
                            .collect {
                                this@apply.set(it)
                            }
                    }
                }

            override fun onPlaybackResumption(
                mediaSession: MediaSession,
                controller: MediaSession.ControllerInfo,
            ): ListenableFuture<MediaSession.MediaItemsWithStartPosition> {
                // Resumes with the last played media as a one-item list starting at index 0 with
                // an unset position. The player side then applies any saved position through
                // PlayerListener.updatePosition.
                return SuspendToFutureAdapter.launchFuture {
                    val lastPlayed = mediaMetadataManager.getLastPlayedMedia().first()
                    // Yields an empty list when nothing was played before or when the stored
                    // metadata has no id.
                    val mediaItems = listOfNotNull(
                        lastPlayed?.let { metadata ->
                            metadata.id?.let { id ->
                                MediaItem.Builder()
                                    .setMediaId(id)
                                    .setUri(metadata.mediaUri)
                                    .setMediaMetadata(metadata)
                                    .build()
                            }
                        }
                    )
                    MediaSession.MediaItemsWithStartPosition(mediaItems, 0, C.TIME_UNSET)
                }
            }

            /**
             * A controller wants to retrieve the children of a parent. Each subscriber loads a parent only once,
             * later changes are sent as notifications.
             */
            override fun onGetChildren(
                session: MediaLibrarySession,
                browser: MediaSession.ControllerInfo,
                parentId: String,
                page: Int,
                pageSize: Int,
                params: MediaLibraryService.LibraryParams?,
            ): ListenableFuture<LibraryResult<ImmutableList<MediaItem>>> {
                // Children are streamed per subscriber (uid plus package) and per parent. The
                // first emission completes this request, and later emissions only notify the
                // controller that the children changed.
                val browserId = browser.uid
                val packageName = browser.packageName
                Timber.d("onGetChildren: $parentId, browserId $browserId, packageName ${browser.packageName}")
                return SettableFuture.create<LibraryResult<ImmutableList<MediaItem>>>().apply {
                    // When a collector for this parent already exists for this subscriber, the
                    // request is answered from a fresh one-shot read of the current children.
                    // getOrPut below then finds the existing job and starts nothing new.
                    if (subscriptions[Subscriber(browserId, packageName)]?.containsKey(parentId) == true) {
                        lifecycleScope.launch {
                            this@apply.set(LibraryResult.ofItemList(browseTree[parentId].first(), params))
                        }
                    }
                    // The first request for a parent starts a long-lived collector and stores its
                    // job so onUnsubscribe can cancel it.
                    subscriptions
                        .getOrPut(Subscriber(browserId, packageName)) { mutableMapOf() }
                        .getOrPut(parentId) {
                            lifecycleScope.launch {
                                browseTree[parentId].collect { children ->
                                    if (!this@apply.isDone) {
                                        this@apply.set(LibraryResult.ofItemList(children, params))
                                    } else {
                                        // After the initial answer, every later emission only
                                        // reports the new child count. The controller must call
                                        // onGetChildren again, which then takes the one-shot path
                                        // above.
                                        session.notifyChildrenChanged(browser, parentId, children.size, params)
                                    }
                                }
                            }
                        }
                }
            }

            override fun onAddMediaItems(
                mediaSession: MediaSession,
                controller: MediaSession.ControllerInfo,
                mediaItems: MutableList<MediaItem>,
            ): ListenableFuture<List<MediaItem>> {
                CrashlyticsHelper.leaveCrashBreadcrumb(
                    this@AudioService,
                    "onAddMediaItems",
                    "controller: $controller\nmediaItems: ${mediaItems.joinToString { it.mediaId }}",
                )
                Timber.d("onAddMediaItems: ${mediaItems.size} ${mediaItems.map { it.mediaId }}")
                // Items from controllers carry no URI; each is looked up again by its id or search query.
                return flow<List<MediaItem>> { emitAddedMediaItems(mediaItems, this@AudioService) }.toListenableFuture()
            }

            override fun onSetMediaItems(
                mediaSession: MediaSession,
                controller: MediaSession.ControllerInfo,
                mediaItems: MutableList<MediaItem>,
                startIndex: Int,
                startPositionMs: Long,
            ): ListenableFuture<MediaSession.MediaItemsWithStartPosition> {
                CrashlyticsHelper.leaveCrashBreadcrumb(
                    this@AudioService,
                    "onSetMediaItems",
                    "controller: $controller\nmediaItems: ${mediaItems.joinToString { it.mediaId }}\nstartIndex: $startIndex\nstartPositionMs: $startPositionMs",
                )
                Timber.d("onSetMediaItems: $startIndex $startPositionMs, ${mediaItems.joinToString(", ") { it.mediaId }}")

                // When at most one media item is set, the rest of the current queue is kept after it
                val mediaItemToUse =
                    if (mediaItems.size <= 1) {
                        // Keeps the player's upcoming items behind a single new item. With a
                        // timeline [A, B, C] and incoming [X], drop(1) gives [B, C] and the result
                        // is [X, B, C]. With incoming [B], B is filtered out of the tail and the
                        // result is [B, C]. With an empty list, the result is just [B, C].
                        val mediaItem = mediaItems.firstOrNull()
                        val actualMediaItems = mediaSession.player.currentTimeline.toMediaItems().drop(1).filter { it.mediaId != mediaItem?.mediaId }
                        (mediaItems + actualMediaItems).toMutableList()
                    } else {
                        mediaItems
                    }
                // The library default then handles the merged list with the caller's start index
                // and position. Those still refer to the incoming items, which sit at the front.
                return super.onSetMediaItems(mediaSession, controller, mediaItemToUse, startIndex, startPositionMs)
            }

            override fun onSearch(
                session: MediaLibrarySession,
                browser: MediaSession.ControllerInfo,
                query: String,
                params: MediaLibraryService.LibraryParams?,
            ): ListenableFuture<LibraryResult<Void>> {
                Timber.d("onSearch: $query from ${browser.packageName}")
                // Reports a fixed result count of 11 for the query straight away, without
                // searching. The controller then fetches the actual results through
                // onGetSearchResult.
                session.notifySearchResultChanged(
                    browser,
                    query,
                    11,
                    params
                )
                return Futures.immediateFuture(LibraryResult.ofVoid(params))
            }

            override fun onCustomCommand(
                session: MediaSession,
                controller: MediaSession.ControllerInfo,
                customCommand: SessionCommand,
                args: Bundle,
            ): ListenableFuture<SessionResult> {
                Timber.i("onCustomCommand: ${customCommand.customAction} args: $args")
                // CustomCommandHandler reports whether it handled the action. Anything it does not
                // handle is answered as not supported rather than as an error.
                val resultCode = if (customCommandHandler.handleCustomCommand(session, customCommand, args)) {
                    SessionResult.RESULT_SUCCESS
                } else {
                    SessionResult.RESULT_ERROR_NOT_SUPPORTED
                }
                return Futures.immediateFuture(SessionResult(resultCode))
            }

            /**
             * Next and previous media buttons seek forward and back within the current item.
             */
            override fun onMediaButtonEvent(session: MediaSession, controllerInfo: MediaSession.ControllerInfo, intent: Intent): Boolean {
                // Only key-down events for next and previous are consumed. Key-up events and all
                // other keys return false, so the session's default media button handling still
                // applies to them.
                if (Intent.ACTION_MEDIA_BUTTON == intent.action) {
                    val event = IntentCompat.getParcelableExtra(intent, Intent.EXTRA_KEY_EVENT, KeyEvent::class.java)

                    if (event != null && event.action == KeyEvent.ACTION_DOWN) {
                        when (event.keyCode) {
                            KeyEvent.KEYCODE_MEDIA_NEXT -> {
                                // Seeks by the player's forward increment, which is 15 seconds on
                                // the ExoPlayer, instead of skipping to the next queue item.
                                session.player.seekForward()
                                return true
                            }
                            KeyEvent.KEYCODE_MEDIA_PREVIOUS -> {
                                session.player.seekBack()
                                return true
                            }
                        }
                    }
                }
                // Returning false lets the session process the event itself.
                return false
            }
        }

    /**
     * Checks whether a client is allowed to use this media service.
     */
    private val packageValidator: PackageValidator by lazy {
        // Decides, from the allow-list XML resource, which package and uid pairs count as known
        // callers. onGetLibraryRoot and onGetSession both consult it.
        PackageValidator(
            this,
            R.xml.allowed_media_browser_callers
        )
    }

    /**
     * The [Player] instance that clients will actually be interacting with for
     * playback. The underlying players are swapped in and out
     * using [ReplaceableForwardingPlayer.setPlayer]
     */
    internal val forwardingPlayer: ReplaceableForwardingPlayer by lazy {
        // Starts out wrapping exoPlayer. The listeners are added to the wrapper rather than to a
        // concrete player, so they keep receiving events when switchToPlayer swaps the underlying
        // player.
        ReplaceableForwardingPlayer(
            exoPlayer,
            lifecycleScope,
            downloadManager,
        ).apply {
            // Listeners are added in this order: error handling, video, load control flags,
            // position saving, queue bookkeeping, auto-transition removal, binging and tracking.
            // Several of them react to the same media item transition.
            listOf(
                PlayerListener(
                    getKoinScope().get<EpisodesRepository>()
                ),
                VideoListener(),
                LoadControlHelpListener(),
                PositionSaver(),
                QueueItemListener(),
                QueueAutoTransitionHandler(),
                Binger(),
                Tracker(),
            ).forEach {
                this.addListener(it)
            }
        }
    }

    private val castContext: CastContext by lazy {
        // Blocks the thread that first touches castContext until the shared CastContext task
        // completes. That task uses Dispatchers.IO as its executor.
        runBlocking {
            CastContext.getSharedInstance(this@AudioService, Dispatchers.IO.asExecutor()).await()
        }
    }

    internal val castPlayer: DRCastPlayer2? by lazy {
        // A cast player is only attempted when Google Play Services reports SUCCESS. Any exception
        // while building it is logged and turns the value into null, so every user must handle a
        // null cast player.
        if (getGoogleApiAvailability() == ConnectionResult.SUCCESS) {
            runCatching {
                // The three numeric arguments and the live-range serializer are passed straight to
                // DRCastPlayer2. Their meaning is defined by that class.
                DRCastPlayer2(
                    applicationContext,
                    castContext,
                    castMediaItemConverter,
                    30_000L,
                    15_000L,
                    3_000L,
                    CastLiveRangeDto.serializer(),
                ).apply {
                    jsonDecoder = this@AudioService.jsonDecoder
                    // The receiver custom data, the service's JSON instance and repeat-off are
                    // applied before the availability listener is attached, so the session
                    // callbacks see a configured player.
                    castReceiverData = getCastReceiverCustomData()
                    repeatMode = Player.REPEAT_MODE_OFF
                    // Session start, resume and loss are routed to
                    // CastSessionAvailabilityListener, which calls switchToPlayer.
                    setSessionAvailabilityListener(CastSessionAvailabilityListener())
                }
            }
                .onFailure { e ->
                    Timber.i(
                        """Cast is not available on this device. Exception thrown when
                        |attempting to obtain CastContext. ${e.message}""".trimMargin()
                    )
                }
                .getOrNull()
        } else {
            // Google Play Services is not available.
            null
        }
    }

    private val npawMediaSourceFactory: LoggingInterceptorMediaSourceFactory by lazy {
        // Wraps the analytics plugin's media source factory, fed with the cached
        // dataSourceFactory, in a logging interceptor. ExoPlayer builds all its media sources
        // through this.
        val plugin = NpawPluginProvider.getInstance()
        LoggingInterceptorMediaSourceFactory(
            Media3ExoPlayerBalancer(plugin).getMediaSourceFactory()
                .setDataSourceFactory(dataSourceFactory)
        )
    }

    private val exoPlayer: ExoPlayer by lazy {
        // Only an audio renderer and a video renderer are created, so text and metadata tracks are
        // not rendered. The unlimited joining time lets the video renderer keep trying to join
        // after a format change.
        ExoPlayer.Builder(this) { handler, videoRendererEventListener, audioRendererEventListener, _, _ ->
            arrayOf<Renderer>(
                MediaCodecAudioRenderer(this, MediaCodecSelector.DEFAULT, handler, audioRendererEventListener),
                MediaCodecVideoRenderer.Builder(this)
                    .setEventListener(videoRendererEventListener)
                    .setEventHandler(handler)
                    .setAllowedJoiningTimeMs(Long.MAX_VALUE)
                    .build()
            )
        }
            .setMediaSourceFactory(npawMediaSourceFactory)
            .setTrackSelector(
                DefaultTrackSelector(this)
                    .apply {
                        // Starts from the selector's defaults and sets only a bitrate cap and the
                        // viewport size. The viewport is the full display in pixels, and
                        // orientation may change.
                        parameters = buildUponParameters()
                            .setMaxAudioBitrate(
                                when (preferences.streamingQuality) {
                                    // streamingQuality 1 and unknown values leave audio uncapped,
                                    // while 2 caps the maximum audio bitrate at 100.
                                    1 -> Int.MAX_VALUE
                                    2 -> 100
                                    else -> Int.MAX_VALUE
                                }
                            )
                            .setViewportSize(
                                resources.displayMetrics.widthPixels,
                                resources.displayMetrics.heightPixels,
                                true,
                            )
                            .build()
                    }
            )
            .setSeekForwardIncrementMs(15_000L)
            .setSeekBackIncrementMs(30_000L)
            .setLoadControl(exoLoadControl)
            .setHandleAudioBecomingNoisy(true)
            .setWakeMode(C.WAKE_MODE_NETWORK)
            // The player handles audio focus itself
            .setAudioAttributes(
                AudioAttributes.Builder()
                    .setAllowedCapturePolicy(C.ALLOW_CAPTURE_BY_NONE)
                    .setContentType(C.AUDIO_CONTENT_TYPE_MOVIE)
                    .setUsage(C.USAGE_MEDIA)
                    .build(),
                true
            )
            .build()
            .apply {
                // Repeat is turned off explicitly, so reaching the last item ends playback
                // (STATE_ENDED), which Binger reacts to.
                setRepeatMode(Player.REPEAT_MODE_OFF)
            }
    }

    private val exoLoadControl: DRLoadControl by lazy {
        // Reads the configured maximum buffer synchronously. Whichever thread first touches
        // exoLoadControl, normally while building exoPlayer, blocks until the read finishes.
        val maxBuffer = runBlocking { readMaxBuffer() }
        // The minimum buffer is the smaller of the library default and maxBuffer. With a maxBuffer
        // of 30_000 ms both are 30_000, and with 120_000 ms the minimum stays at the default of
        // 50_000. The two 500 ms start thresholds must not exceed that minimum, or the builder
        // rejects the values.
        DefaultLoadControl.Builder()
            .setBufferDurationsMs(
                // The minimum buffer may not exceed the maximum buffer
                min(
                    DefaultLoadControl.DEFAULT_MIN_BUFFER_MS,
                    maxBuffer
                ),
                maxBuffer,
                500,
                500,
            )
            .build()
            .let { DRLoadControl(it) }
    }

    /**
     * Maps each controller to the parent ids it is subscribed to. Only onSubscribe and
     * onUnsubscribe change it. isCarConnected, handleVideoOutput and updateVideoState use its keys
     * to detect car controllers.
     */
    private val connectedControllers = MutableStateFlow<Map<MediaSession.ControllerInfo, Set<String>>>(emptyMap())

    /**
     *  Map of [Subscriber]s to a map of parentId to a [Job]
     */
    private val subscriptions = mutableMapOf<Subscriber, MutableMap<String, Job>>()

    /**
     * Enrichment of the media played by the forwarding player
     */
    private val enrichmentUpdater: Flow<EnrichmentManager.Enrichment?> by lazy {
        // Flows enrichment for the forwarding player, not for the inner player, so it keeps
        // working across switches. It only starts running when onCreate launches it.
        enrichmentManager.get(forwardingPlayer)
            .onEach {
                Timber.d("Enrichment of forwarding player is now $it")
                it?.let { applyEnrichment(it) }
            }
    }

    /**
     * Boolean State Flow representing whether the app is currently in background or foreground
     */
    private val isAppInForeground = processInForegroundStateFlow(lifecycleScope)

    /**
     * Boolean Flow representing whether a car controller is connected
     */
    private val isCarConnected = connectedControllers.map { controllers ->
        controllers.keys.any { mediaSession?.isCarController(it) == true }
    }

    /**
     * Our notification provider which facilitates communication between the notification and the player
     */
    private val mediaNotificationProvider: DefaultMediaNotificationProvider by lazy {
        // Supplies the media notification. Only the small icon is changed from the default
        // provider.
        DefaultMediaNotificationProvider.Builder(
            applicationContext
        )
            .build()
            .apply {
                setSmallIcon(R.drawable.ic_notification_brand_48dp)
            }
    }

    /**
     * Serialises switchToPlayer runs, so overlapping cast start and end events rebuild the items
     * one after another instead of interleaving.
     */
    private val switchPlayerMutex = Mutex()

    /**
     * Pushes fresh layouts and commands to every connected controller. It is called on item
     * transitions, seeks, speed changes, playback start and live-window updates, because those
     * change which buttons apply.
     */
    private fun updateAllCommands() {
        Timber.d("updateAllCommands")
        mediaSession?.connectedControllers?.forEach(::updateCommands)
    }

    private fun updateCommands(controllerInfo: MediaSession.ControllerInfo) {
        val mediaSession = mediaSession ?: return
        // The same computation onConnect uses, so a controller sees the same commands whether it
        // has just connected or is being refreshed.
        val (customLayout, sessionCommands, playerCommands) = customCommandHandler.getCommands(mediaSession, controllerInfo)
        mediaSession.setCustomLayout(controllerInfo, customLayout)
        mediaSession.setAvailableCommands(controllerInfo, sessionCommands, playerCommands)
    }

    /**
     * Order matters here. The forwarding player is created and handed to the enrichment manager
     * before the session is built around it. The session must exist before the flows and the
     * initial switchToPlayer run, because they read mediaSession and its player.
     */
    override fun onCreate() {
        super.onCreate()
        CrashlyticsHelper.leaveCrashBreadcrumb(
            this,
            "onCreate"
        )
        // The notification provider and the service listener are registered before any session
        // exists.
        this.setMediaNotificationProvider(mediaNotificationProvider)
        setListener(MediaSessionServiceListener())
        /**
         * Provide the [EnrichmentManager] with the forwarding player rather than the player it is hosting
         */
        enrichmentManager.setPlayer(forwardingPlayer)
        // Enrichment collection starts here and lives as long as lifecycleScope.
        enrichmentUpdater.launchIn(lifecycleScope)

        // The session id is the package name. The launch activity is attached as the session
        // activity when the package has one.
        mediaSession = MediaLibrarySession.Builder(
            this,
            forwardingPlayer,
            sessionCallback
        ).apply {
            setId(packageName)
            packageManager.getLaunchIntentForPackage(packageName)?.let { sessionIntent ->
                val sessionActivityPendingIntent =
                    PendingIntent.getActivity(
                        this@AudioService,
                        0,
                        sessionIntent,
                        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                    )
                setSessionActivity(sessionActivityPendingIntent)
            }
            // Periodic position updates to controllers are turned off. Controllers are instead
            // refreshed through updateAllCommands at discrete events.
            setPeriodicPositionUpdateEnabled(false)
        }.build()

        // Every foreground or background change re-decides whether the video track is enabled.
        isAppInForeground
            .onEach {
                handleVideoOutput()
            }
            .launchIn(lifecycleScope)

        // Besides updating video output, a change in the user's video wish is stored per series.
        // Turning video off for an episode with video adds its seriesId to the blacklist, and
        // turning it on removes it. Channels and items without video or without a seriesId leave
        // the list alone.
        videoManager.isVideoWantedByUser
            .onEach { wantedByUser ->
                handleVideoOutput()

                val currentMetadata = mediaSession?.player?.currentMediaItem
                    ?.takeIf { it.mediaId.startsWith("urn:dr:radio:episode") }
                    ?.mediaMetadata

                currentMetadata?.seriesId?.let { seriesId ->
                    if (currentMetadata.hasVideo) {
                        VideoPreferences.blacklistedVideoSeries.update(dataStore) {
                            if (wantedByUser) it.orEmpty() - seriesId else it.orEmpty() + seriesId
                        }
                    }
                }
            }
            .launchIn(lifecycleScope)

        // Tracks format switches between audio and video. Each distinct (foreground, wish, car)
        // state is paired with the one before it, so the first state alone emits nothing.
        combine(
            isAppInForeground,
            videoManager.isVideoWantedByUserWithInfo,
            isCarConnected,
        ) { appInForeground, wantedByUserInfo, carConnected ->
            Triple(appInForeground, wantedByUserInfo, carConnected)
        }
            .distinctUntilChanged()
            .pairwise()
            .mapLatest { (prevAppInFgToWantedByUserToCarConnected, curAppInFgToWantedByUserToCarConnected) ->
                val (prevAppInFg, prevWantedByUser, prevCarConnected) = prevAppInFgToWantedByUserToCarConnected
                val (curAppInFg, curWantedByUser, curCarConnected) = curAppInFgToWantedByUserToCarConnected
                // Only items with video are considered. Nothing is tracked while no item is
                // current.
                val metadata = mediaSession?.player?.currentMediaItem?.mediaMetadata ?: return@mapLatest
                if (!metadata.hasVideo) {
                    return@mapLatest
                }
                // Video counts as visible only when the app is in the foreground, the user wants
                // video and no car controller is connected. Unchanged visibility is not tracked.
                val prevVideoVisible = prevAppInFg && prevWantedByUser.value && !prevCarConnected
                val currentVideoVisible = curAppInFg && curWantedByUser.value && !curCarConnected
                if (prevVideoVisible == currentVideoVisible) {
                    return@mapLatest
                }
                // A wish change that did not come from a manual user change is ignored, even if it
                // flipped visibility.
                if (prevWantedByUser.value != curWantedByUser.value && !curWantedByUser.isManualChange) {
                    return@mapLatest
                }
                // True only when foreground state and car connection are both unchanged, so the
                // visibility flip came from the user's wish. For example, a manual toggle of video
                // off while in the foreground with no car gives visible true→false and passes
                // true. Going to the background instead passes false.
                val appHasChangedVisibility = prevAppInFg == curAppInFg && prevCarConnected == curCarConnected
                segmentTracker.trackStreamFormatSelected(
                    metadata,
                    currentVideoVisible,
                    appHasChangedVisibility,
                )
            }
            .launchIn(lifecycleScope)

        // Starts on the cast player when a cast session already exists, otherwise on ExoPlayer.
        val initialPlayer: Player = castPlayer?.takeIf { it.isCastSessionAvailable } ?: exoPlayer
        switchToPlayer(initialPlayer, isResumed = false, initial = true)

        // These run as separate coroutines after the initial switch has been launched. They set up
        // video output, the queue collector and the video availability flags.
        lifecycleScope.launch {
            launch {
                handleVideoOutput()
            }
            launch {
                listenForQueueChanges()
            }
            launch {
                updateVideoState()
            }
        }
    }

    /**
     * Holds the single active queue collector, so restarting never leaves two collectors writing
     * into the player.
     */
    private var queueJob: Job? = null

    private fun listenForQueueChanges() {
        queueJob?.cancel()
        queueJob = queueRepository.queue
            .onEach { updatePlayerQueue(it) }
            .catch { Timber.e(it) }
            .launchIn(lifecycleScope)
    }

    /**
     * Replaces the player's items after the current one with the repository queue. With items
     * [cur, A, B] and a queue of [B, C], the next index is 1 and items 1 to 3 become [B, C]. A
     * queue equal to [A, B] changes nothing. The queue is ignored while casting.
     */
    private suspend fun updatePlayerQueue(queue: List<String>) {
        if (!forwardingPlayer.isExoPlayer) return

        // When there is no next item, nextMediaItemIndex is C.INDEX_UNSET. The current queue is
        // then treated as empty, and any new items are appended rather than replaced.
        val currentQueue = if (forwardingPlayer.hasNextMediaItem()) {
            forwardingPlayer.currentTimeline.toMediaItems()
                .drop(forwardingPlayer.nextMediaItemIndex)
                .map { it.mediaId }
        } else {
            emptyList()
        }

        Timber.d("Current queue: $currentQueue, New queue: $queue")

        // This equality check also stops the loop when the queue was just written back by
        // QueueItemListener from the player's own items.
        if (queue == currentQueue) return

        // An empty queue removes everything after the current item but keeps the current item
        // playing.
        if (queue.isEmpty()) {
            // Remove all items if queue is empty
            Timber.d("Clearing player queue")
            if (forwardingPlayer.hasNextMediaItem()) {
                forwardingPlayer.removeMediaItems(1, forwardingPlayer.mediaItemCount)
            }
            return
        }

        // Items are resolved one after another, each waiting for its first metadata emission. Each
        // is tagged with "queue" as its source for tracking.
        val mediaItems = queue.map { id ->
            getItem(id).first()
                .withTrackingExtra {
                    setAddedFrom("queue")
                }
        }

        Timber.d("queue player.nextMediaItemIndex: ${forwardingPlayer.nextMediaItemIndex}, mediaItemCount: ${forwardingPlayer.mediaItemCount}")

        // Replace the remaining items in the player with the new queue
        if (forwardingPlayer.nextMediaItemIndex >= 1) {
            // The current item and anything before it are left untouched. Only the range from the
            // next index to the end is replaced.
            val startIndex = forwardingPlayer.nextMediaItemIndex
            val endIndex = forwardingPlayer.mediaItemCount
            Timber.d("Replacing items from index $startIndex to $endIndex")
            forwardingPlayer.replaceMediaItems(startIndex, endIndex, mediaItems)
        } else {
            // If no items after current, just add the new items
            Timber.d("Adding items to empty queue")
            forwardingPlayer.addMediaItems(mediaItems)
        }
    }

    /**
     * This method is called when the user swipes the app from the recent apps list.
     */
    override fun onTaskRemoved(rootIntent: Intent?) {
        // Logs the removal, stores the current item and position, and, only for local playback,
        // releases everything and stops the service. During casting the service keeps running.
        audioLoggerManager.log(
            LogEntry(
                message = "onTaskRemoved",
                reason = "📲",
                tag = "AUDIO_SERVICE",
            )
        )
        saveRecentToStorage()
        super.onTaskRemoved(rootIntent)
        // Checked after super.onTaskRemoved. The breadcrumb records the item that was playing when
        // the task went away.
        if (forwardingPlayer.isExoPlayer) {
            CrashlyticsHelper.leaveCrashBreadcrumb(
                this,
                "onTaskRemoved",
                forwardingPlayer.currentMediaItem?.mediaId.toString()
            )
            releaseAll()
            pauseAllPlayersAndStopSelf()
        }
    }

    /**
     * This method is called by the system when an app requests a connection from this service.
     */
    override fun onGetSession(controllerInfo: MediaSession.ControllerInfo): MediaLibrarySession? {
        // Legacy controllers, media buttons started through the MediaButtonReceiver (named after this
        // app, with no uid) and callers allowed by the validator get the session; all others get null.
        if ("android.media.session.MediaController" == controllerInfo.packageName ||
            packageName == controllerInfo.packageName ||
            packageValidator.isKnownCaller(controllerInfo.packageName, controllerInfo.uid)
        ) {
            // Returns the session built in onCreate, which is null again after releaseAll.
            return mediaSession
        }

        return null
    }

    /**
     * Widgets are reset to a non-playing, empty state before the session and player are released.
     */
    override fun onDestroy() {
        Timber.d("onDestroy:  AudioService")
        audioLoggerManager.log(
            LogEntry(
                message = "onDestroy",
                reason = "☠️",
                tag = "AUDIO_SERVICE",
                priority = 5,
            )
        )
        enrichmentManager.setPlayer(null)
        sendIntentToWidgets("", false, "", "")
        CrashlyticsHelper.leaveCrashBreadcrumb(
            this,
            "onDestroy",
            "☠☠☠☠"
        )
        releaseAll()
        super.onDestroy()
    }

    /**
     * Idempotent for the session part: the session is released only while mediaSession is
     * non-null, and it is then set to null. The analytics manager is released on every call. The
     * command handler is released before the session, and the session before its player.
     */
    private fun releaseAll() {
        val session = mediaSession
        if (session != null) {
            customCommandHandler.release()
            session.release()
            session.player.release()
            clearListener()
            mediaSession = null
        }
        npawManager.release()
    }

    /**
     * Sends an update broadcast to each of the two widget providers. Each broadcast carries the
     * ids of all that provider's placed widgets and the four playback extras.
     */
    internal fun sendIntentToWidgets(channelSlug: String?, isPlaying: Boolean, playingProgramTitle: String?, playingEpisodeTitle: String?) {
        arrayOf<Class<*>>(
            RadioWidgetProviderOnlyPlayButton::class.java,
            RadioWidgetProviderFullWidth::class.java,
        ).forEach { c ->
            this.sendBroadcast(
                Intent(this, c).apply {
                    action = AppWidgetManager.ACTION_APPWIDGET_UPDATE
                    putExtra(
                        AppWidgetManager.EXTRA_APPWIDGET_IDS,
                        AppWidgetManager.getInstance(application).getAppWidgetIds(ComponentName(application, c))
                    )
                    putExtra("BROADCAST_PLAYING_SLUG", channelSlug)
                    putExtra("BROADCAST_PLAYBACK_STATE", isPlaying)
                    putExtra("BROADCAST_PLAYING_PROGRAM_TITLE", playingProgramTitle)
                    putExtra("BROADCAST_PLAYING_EPISODE_TITLE", playingEpisodeTitle)
                }
            )
        }
    }

    /**
     * The whole switch runs later, inside lifecycleScope and under switchPlayerMutex, so callers
     * return before the player has changed.
     */
    private fun switchToPlayer(
        newPlayer: Player,
        isResumed: Boolean,
        initial: Boolean = false,
    ) {
        CrashlyticsHelper.leaveCrashBreadcrumb(
            this,
            "switchToPlayer",
            "-> newPlayer $newPlayer"
        )
        lifecycleScope.launch {
            switchPlayerMutex.withLock {
                var mediaItems = mutableListOf<MediaItem>()
                // Only a switch to ExoPlayer rebuilds items from the repository queue. A switch to
                // the cast player passes an empty list.
                if (newPlayer is ExoPlayer) {
                    // When switching to the ExoPlayer, the media items are hydrated from the queue
                    val queue = queueRepository.getQueue()
                    mediaItems = queue
                        .mapNotNull {
                            // Each queued id resolves to the first child BrowseTree emits for it.
                            // Ids with no children are dropped, so the list can be shorter than
                            // the queue.
                            browseTree[it]
                                .first()
                                .firstOrNull()
                                ?.withTrackingExtra {
                                    setAddedFrom("queue")
                                }
                        }
                        .toMutableList()
                }
                // On the very first switch, when the player is still empty, the last played media
                // is put in front of the queue items. It is marked playable and not browsable, so
                // it can be started directly.
                if (initial && forwardingPlayer.mediaItemCount == 0) {
                    mediaMetadataManager.getLastPlayedMedia()
                        .first()
                        ?.let {
                            val metadata = it.buildUpon()
                                .setIsPlayable(true)
                                .setIsBrowsable(false)
                                .build()
                            // Without an id no item can be built, and nothing is prepended.
                            val id = metadata.id ?: return@let null
                            MediaItem.Builder()
                                .setMediaId(id)
                                .setUri(metadata.mediaUri)
                                .setMediaMetadata(metadata)
                                .build()
                        }
                        ?.let { lastPlayedItem ->
                            Timber.d("Setting lastPlayed: ${lastPlayedItem.mediaMetadata.title ?: ""}")
                            mediaItems.add(0, lastPlayedItem)
                            CrashlyticsHelper.leaveCrashBreadcrumb(
                                this@AudioService,
                                "switchToPlayer",
                                "Setting last media items: ${mediaItems.joinToString(", ") { it.mediaId }}"
                            )
                        }
                }
                Timber.d("switchToPlayer: resumed $isResumed initial $initial ${forwardingPlayer.isCastPlayer}🤡")
                /**
                 * Set up the forwarding player with the initial media items to prepare the player
                 */
                if (initial && forwardingPlayer.mediaItemCount > 0) {
                    // If the player already holds items at startup, for example from a controller
                    // that set items before this ran, the queue items are appended instead of
                    // replacing what is there.
                    forwardingPlayer.addMediaItems(mediaItems)
                } else {
                    forwardingPlayer.setPlayer(newPlayer, mediaItems, isResumed)
                }
                // The queue collector, the controller commands and the video flags are refreshed
                // after every switch, since each depends on which player is active.
                listenForQueueChanges()
                updateAllCommands()
                updateVideoState()

                // Tracking helpers follow the local player: they are attached when switching to
                // ExoPlayer and detached for any other player.
                if (newPlayer == exoPlayer) {
                    npawManager.associatePlayer(exoPlayer)
                    segmentTracker.associatePlayer(exoPlayer)
                    moEngageManager.associatePlayer(exoPlayer)
                } else {
                    npawManager.dissociatePlayer()
                    segmentTracker.dissociatePlayer()
                    moEngageManager.dissociatePlayer()
                }
            }
        }
    }

    /**
     * Handles errors, resume positions, speed, battery warnings and the live edge for whichever
     * player the forwarding player wraps.
     */
    inner class PlayerListener(
        internal val episodesRepository: EpisodesRepository
    ) : Player.Listener {

        /**
         * Media id of the last failed item, so that the same failure is not handled twice
         */
        private var failedPlayedMediaId: String? = null

        /**
         * Playback is always stopped first. Then at most one of two recoveries runs: re-resolving
         * an episode that returned 404, or moving a channel to the second track of its first
         * group. Any other error clears the track overrides and resets the failure marker.
         */
        override fun onPlayerError(error: PlaybackException) {
            Timber.e(error, "onPlayerError: ${error.errorCode} ${error.errorCodeName}")
            if (error.errorCode == PlaybackException.ERROR_CODE_PARSING_CONTAINER_UNSUPPORTED) {
                val metadata = forwardingPlayer.currentMediaItem?.mediaMetadata
                val title = metadata?.title
                val uri = forwardingPlayer.currentMediaItem?.localConfiguration?.uri
                Timber.d("UnrecognizedInputFormatException $title $uri")
            }

            val mediaId = forwardingPlayer.currentMediaItem?.mediaId
            val cause = error.cause

            forwardingPlayer.stop()

            // An episode 404 is retried once. The item is fetched again through getItem, which can
            // give a new URI, and is swapped in at the same index. A second 404 for the same id
            // finds failedPlayedMediaId equal and falls through to the generic path.
            if (mediaId != null &&
                mediaId.startsWith("urn:dr:radio:episode") &&
                cause is HttpDataSource.InvalidResponseCodeException &&
                cause.responseCode == 404 &&
                mediaId != failedPlayedMediaId
            ) {
                failedPlayedMediaId = mediaId
                lifecycleScope.launch {
                    val mediaItem = getItem(mediaId).first()
                    forwardingPlayer.replaceMediaItem(forwardingPlayer.currentMediaItemIndex, mediaItem)
                    forwardingPlayer.prepare()
                    forwardingPlayer.play()
                }
                return
            }

            // For a channel, when the selected group has a second track and track 0 is selected,
            // an override forces track 1 of the first track group, and playback restarts.
            if (mediaId != null &&
                mediaId.startsWith("urn:dr:radio:channel") &&
                nextTrackGroupIndex > -1
            ) {
                failedPlayedMediaId = mediaId
                val currentTracks = forwardingPlayer.currentTracks
                val builder = forwardingPlayer.trackSelectionParameters.buildUpon()
                val currentTrackGroup = currentTracks.groups.first().mediaTrackGroup
                val selectedOverride = TrackSelectionOverride(currentTrackGroup, nextTrackGroupIndex)

                forwardingPlayer.trackSelectionParameters =
                    builder
                        .setOverrideForType(selectedOverride)
                        .build()

                lifecycleScope.launch {
                    forwardingPlayer.prepare()
                    forwardingPlayer.play()
                }
                return
            }

            // Generic failure: overrides from earlier recoveries are cleared, so the next attempt
            // selects tracks normally.
            forwardingPlayer.trackSelectionParameters = forwardingPlayer.trackSelectionParameters.buildUpon().clearOverrides().build()
            failedPlayedMediaId = null

            audioLoggerManager.log(
                LogEntry(
                    message = "PlayerFail: ${error.message}",
                    reason = "error code: ${error.errorCode}",
                    tag = "AUDIO_SERVICE",
                    priority = 2,
                )
            )
        }

        /**
         * Returns 1 when the first selected group has a second track and its track 0 selected, otherwise -1. The
         * value is used as a track index inside a group.
         */
        private val nextTrackGroupIndex: Int
            get() {
                // Example: a selected group with two tracks, where track 0 is selected, gives 1. A
                // single-track group, or a group where track 0 is not selected, gives -1, as does
                // having no selected group.
                forwardingPlayer.currentTracks.groups
                    .firstOrNull { it.isSelected }
                    ?.let { selectedGroup ->
                        val trackSelectedInGroup = selectedGroup.length > 1 && selectedGroup.isTrackSelected(0)
                        if (trackSelectedInGroup) {
                            return 1
                        }
                    }
                return -1
            }

        /**
         * Seeks only on the local player. An explicit PREPARE_FROM extra wins. Otherwise an
         * episode resumes from its saved position, and any other media keeps its default start.
         */
        private fun updatePosition(mediaItem: MediaItem) {
            if (!forwardingPlayer.isCastPlayer) {
                // Missing extras give null and -1 means unset, and both fall through to the
                // episode rule.
                val seekToPosition = (mediaItem.mediaMetadata.extras?.getLong("PREPARE_FROM", -1))
                    .takeIf { it != -1L }
                    ?: if (mediaItem.mediaId.startsWith("urn:dr:radio:episode")) {
                        // Resume an episode unless it was nearly finished
                        val itemDuration = mediaItem.mediaMetadata.duration
                        // Example: with a duration of 600_000 ms, a saved position of 120_000
                        // resumes there. A saved position of 597_000 is within the last 5 seconds
                        // (not below 595_000), so playback starts at 0.
                        mediaItem.mediaMetadata.position.takeIf { it < itemDuration - 5000 } ?: 0L
                    } else {
                        null
                    }
                Timber.d("onMediaItemTransition: seekToPosition: $seekToPosition")
                if (seekToPosition != null && seekToPosition >= 0) {
                    forwardingPlayer.seekTo(seekToPosition)
                }
            }
        }

        /**
         * A null item (an empty playlist) is ignored. Otherwise the position is applied and every
         * controller's commands are refreshed for the new item.
         */
        override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
            mediaItem ?: return
            CrashlyticsHelper.leaveCrashBreadcrumb(
                this@AudioService,
                "onMediaItemTransition",
                "currentMediaItem id -> ${mediaItem.mediaId}\nPlayer mediaItems/mimeTypes are -> ${forwardingPlayer.items.map { it.mediaId to it.localConfiguration?.mimeType }.joinToString()}"
            )

            Timber.d("onMediaItemTransition: currentMediaItem id -> ${mediaItem.mediaId}\nPlayer mediaItems/mimeTypes are -> ${forwardingPlayer.items.map { it.mediaId to it.localConfiguration?.mimeType }.joinToString()}")
            updatePosition(mediaItem)
            updateAllCommands()

            // Speed is reset to normal for anything that is not an episode, so a speed chosen for
            // episodes does not carry over to channels.
            val mediaIsEpisode = mediaItem.mediaId.startsWith("urn:dr:radio:episode")
            if (!mediaIsEpisode) {
                Timber.d("Not playing episode, setting speed to 100 %")
                forwardingPlayer.setPlaybackSpeed(1F)
            }
        }

        /**
         * Sends a BatteryRestriction session event only when the system restricts the app in the
         * background. The event also carries whether the app is exempt from battery optimisation.
         */
        private fun checkOnBatterySettings() {
            val pm = requireNotNull(getSystemService<PowerManager>())
            val includingApp = pm.isIgnoringBatteryOptimizations(applicationContext.packageName)
            val am = requireNotNull(getSystemService<ActivityManager>())
            if (am.isBackgroundRestricted) {
                mediaSession?.sendSessionEvent(SessionEvent.BatteryRestriction(includingApp, true))
            }
        }

        override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
            Timber.d("onPlaybackParametersChanged: $playbackParameters")
            updateAllCommands()
        }

        /**
         * Each time the player becomes ready, the current item and position are stored as recent.
         */
        override fun onPlaybackStateChanged(playbackState: Int) {
            when (playbackState) {
                Player.STATE_READY -> {
                    saveRecentToStorage()
                }
            }
        }

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            super.onIsPlayingChanged(isPlaying)

            // Overrides from a channel recovery are kept while the failed item is still current.
            // Stopping on any other item clears them.
            if (failedPlayedMediaId != forwardingPlayer.currentMediaItem?.mediaId && !isPlaying) {
                forwardingPlayer.trackSelectionParameters = forwardingPlayer.trackSelectionParameters.buildUpon().clearOverrides().build()
            }

            if (isPlaying) {
                checkOnBatterySettings()
            }

            // Only local playback of a live item that has just started playing gets past this
            // check.
            if (!isPlaying || !forwardingPlayer.isExoPlayer || !forwardingPlayer.isCurrentMediaItemLive) {
                return
            }

            // A negative position on a live item means it is outside the live window, so playback
            // jumps to the default (live) position.
            if (forwardingPlayer.currentPosition < 0) {
                Timber.d("onIsPlayingChanged: ${forwardingPlayer.currentPosition} ${forwardingPlayer.currentLiveOffset} ${forwardingPlayer.duration}")
                forwardingPlayer.seekToDefaultPosition()
            }
        }
    }

    /**
     * Keeps the current item at index 0 and mirrors the rest into QueueRepository. Example: [A, B,
     * C] moving to C removes A, giving [B, C], then moves C to the front, giving [C, B]. The
     * stored queue becomes [B].
     */
    inner class QueueItemListener : Player.Listener {
        override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
            if (forwardingPlayer.isCastPlayer) return
            val queueSize = forwardingPlayer.currentTimeline.windowCount
            Timber.d("QueueItemListener Queue size: $queueSize with reason $reason")
            // Index 0 means the current item is already first, so no reordering is needed.
            if (forwardingPlayer.currentMediaItemIndex > 0) {
                forwardingPlayer.removeMediaItem(0)
                val currentItemIndex = forwardingPlayer.currentMediaItemIndex
                forwardingPlayer.moveMediaItem(currentItemIndex, 0)
            }
            // Everything after the current item is written back as the queue.
            // listenForQueueChanges then finds it equal to the player's items and leaves the
            // player unchanged.
            val newQueueIds = forwardingPlayer.currentTimeline
                .toMediaItems()
                .drop(1)
                .map { it.mediaId }
            Timber.d("QueueItemListener newQueueIds playlist: $newQueueIds")
            lifecycleScope.launch {
                queueRepository.setQueue(newQueueIds)
            }
        }
    }

    /**
     * Feeds playback state into DRLoadControl's two flags, which decide whether segments of a live
     * channel stream may be fetched.
     */
    private inner class LoadControlHelpListener : Player.Listener {
        override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
            // Only items whose id starts with "urn:dr:radio:channel" count as dynamic streams. A
            // null item clears the flag.
            exoLoadControl.isPlayingADynamicStream = mediaItem?.mediaId?.startsWith("urn:dr:radio:channel") == true
        }

        /**
         * Dynamic segments may only be fetched while the player wants to play
         */
        override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
            exoLoadControl.canFetchDynamicSegments = playWhenReady
        }

        override fun onPlaybackStateChanged(playbackState: Int) {
            when (playbackState) {
                // While buffering, loading is allowed
                Player.STATE_BUFFERING -> {
                    exoLoadControl.canFetchDynamicSegments = true
                }
                Player.STATE_READY -> {
                    // When ready, only load while playWhenReady
                    exoLoadControl.canFetchDynamicSegments = forwardingPlayer.playWhenReady
                }
            }
        }
    }

    /**
     * The service listener overrides only the foreground start failure callback, and that override
     * has an empty body.
     */
    private inner class MediaSessionServiceListener : MediaSessionService.Listener {
        override fun onForegroundServiceStartNotAllowedException() {
        }
    }

    /**
     * Position Saver: Saves the position of the current media item
     */
    inner class PositionSaver : Player.Listener {
        /**
         * Set when the last discontinuity was an item removal. It stops the next pause from
         * storing a position for an item that has just been removed, and it is cleared when
         * playback starts.
         */
        private var isDiscontinued = false
        /**
         * The running 90-second save ticker. It is cancelled on every playing change, so at most
         * one exists.
         */
        private var remoteStoringJob: Job? = null

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            // Any earlier ticker is cancelled first, so resuming does not stack periodic saves.
            remoteStoringJob?.cancel()
            if (isPlaying) {
                isDiscontinued = false
                updateAllCommands()
            }
            if (isPlaying) {
                // Save the position regularly while playing
                remoteStoringJob = tickerFlow(90.seconds, 90.seconds)
                    .onEach {
                        storeProgress()
                    }
                    .launchIn(lifecycleScope)
            } else {
                // On pause, the position is stored unless the pause follows a removal. While
                // casting, a position of 0 is also skipped. For example, a cast player stopping at
                // 0 stores nothing, while the local player stores even position 0.
                if ((forwardingPlayer.currentPosition != 0L || !forwardingPlayer.isCastPlayer) && !isDiscontinued) {
                    // Save the position on pause, unless the position was discontinued by a removal
                    storeProgress()
                }
            }
        }

        override fun onPositionDiscontinuity(oldPosition: Player.PositionInfo, newPosition: Player.PositionInfo, reason: Int) {
            CrashlyticsHelper.setKey(
                "MEDIA_URN",
                forwardingPlayer.currentMediaItem?.mediaId
            )
            // Recomputed on every discontinuity, so any later discontinuity that is not a removal
            // clears it again.
            isDiscontinued = reason == Player.DISCONTINUITY_REASON_REMOVE
            // After an automatic advance or a removal, the old item's final position is saved from
            // oldPosition, unless the player is idle.
            if ((reason == Player.DISCONTINUITY_REASON_AUTO_TRANSITION || isDiscontinued) && forwardingPlayer.playbackState != Player.STATE_IDLE) {
                oldPosition.mediaItem?.let {
                    // The current position is no longer that of the old item, so its last position is saved
                    storeProgress(it, oldPosition.positionMs)
                }
            }
            // A seek changes the position-dependent buttons, so controller commands are refreshed.
            if (reason == Player.DISCONTINUITY_REASON_SEEK) {
                updateAllCommands()
            }
        }

        fun storeProgress() {
            storeProgress(forwardingPlayer.currentMediaItem, forwardingPlayer.currentPosition)
        }

        /**
         * Storing happens asynchronously in lifecycleScope. A null item stores nothing.
         */
        private fun storeProgress(mediaItem: MediaItem?, position: Long) {
            lifecycleScope.launch {
                mediaItem?.let { mediaRepository.updateLastPlayed(it.mediaId, position) }
            }
        }
    }

    /**
     * On the local player, when playback ends and either binge preference is on,
     * bingerOnPlaybackStateChanged may load a follow-up item. Playback restarts only if the
     * current item changed.
     */
    inner class Binger : Player.Listener {
        override fun onPlaybackStateChanged(playbackState: Int) {
            if (forwardingPlayer.isCastPlayer) return
            val mediaId = forwardingPlayer.currentMediaItem?.mediaId
            // Applies only to STATE_ENDED with a known current id and at least one of the two
            // binge preferences enabled.
            if (playbackState == Player.STATE_ENDED &&
                mediaId != null &&
                (preferences.allowNextOfEpisodes || preferences.allowRecommendOfEpisodes)
            ) {
                // Reads the sleep timer button from the system controller's custom layout. The
                // button's extras hold the chosen timer length.
                val sleepTimerActionCommand = getCommandForAction("dk.dr.radio.media.provider.SleepTimerActionProvider.ACTION_SLEEP_TIMER")
                val sleepTimerActionLengthMs = sleepTimerActionCommand?.customExtras?.getLong("dk.dr.radio.media.provider.SleepTimerActionProvider.EXTRA_LENGTH_MS")
                // A sleep timer set to the end of the current item stops binging
                if (sleepTimerActionLengthMs == null || sleepTimerActionLengthMs != -1L) {
                    // A missing timer or any length other than -1 allows binging.
                    lifecycleScope.launch {
                        bingerOnPlaybackStateChanged(this@AudioService, mediaId)
                        // If the follow-up step left the same item current, nothing is restarted.
                        if (forwardingPlayer.currentMediaItem?.mediaId != mediaId) {
                            forwardingPlayer.prepare()
                            forwardingPlayer.play()
                        }
                    }
                }
            }
        }
    }

    /**
     * Connects cast session events to player switching. A session becoming available does nothing
     * on its own; only start, resume and loss act.
     */
    inner class CastSessionAvailabilityListener : DRSessionAvailabilityListener {
        override fun onCastSessionAvailable() {
        }

        /**
         * Losing the cast session moves playback back to ExoPlayer, which rebuilds items from the
         * queue. The live info is reset to unset values before its listener is dropped.
         */
        override fun onCastSessionUnavailable() {
            switchToPlayer(exoPlayer, false)
            castPlayer?.liveInfoListener?.onLiveInfoUpdated(C.TIME_UNSET, C.TIME_UNSET, C.TIME_UNSET)
            castPlayer?.liveInfoListener = null
        }

        /**
         * A new session switches immediately, while a resumed one switches from a coroutine. In
         * both cases the actual switch runs later under the mutex.
         */
        override fun onSessionStarted() = onStartCasting(isResumed = false)

        override fun onSessionResumed() {
            lifecycleScope.launch {
                onStartCasting(isResumed = true)
            }
        }

        /**
         * The live info listener is attached after the switch is requested. From then on, each
         * live-window update refreshes controller commands.
         */
        fun onStartCasting(isResumed: Boolean) {
            switchToPlayer(castPlayer!!, isResumed)
            castPlayer?.liveInfoListener = object : CastLiveInfoListener {
                override fun onLiveInfoUpdated(windowStartMs: Long, windowEndMs: Long, positionMs: Long) {
                    updateAllCommands()
                }
            }
        }
    }

    /**
     * Enables or disables the ExoPlayer video track from three inputs: foreground state, the
     * user's wish and car connection. It does nothing until tracks exist, and it updates the
     * availability flags before deciding.
     */
    internal fun handleVideoOutput() {
        val isAppInForeground = isAppInForeground.value
        val isVideoWantedByUser = videoManager.isVideoWantedByUserWithInfo.value.value
        val isCarConnected = connectedControllers.value.any { mediaSession?.isCarController(it.key) == true }
        // Reads ExoPlayer's own tracks even while casting. With no track groups, the availability
        // flags are not updated either.
        val tracks = exoPlayer.currentTracks.groups.takeIf { it.isNotEmpty() }
        tracks ?: return

        val videoGroup = tracks.find { it.type == C.TRACK_TYPE_VIDEO }

        // Availability flags are refreshed even when the current media has no video group.
        updateVideoState()
        if (videoGroup == null) {
            Timber.d("videoGroup is null")
            return
        }

        // Example: wanted and in the foreground, but with a car controller connected, gives false,
        // so video is disabled and only audio plays.
        val shouldShowVideo = isVideoWantedByUser && isAppInForeground && !isCarConnected

        Timber.d("isVideoWantedByUser: $isVideoWantedByUser")
        Timber.d("isAppInForeground: $isAppInForeground")
        Timber.d("isCarConnected: $isCarConnected")
        Timber.d("shouldShowVideo: $shouldShowVideo")

        // Track parameters are only rewritten when the desired state differs from the current one,
        // which avoids needless track reselection.
        if (shouldShowVideo != exoPlayer.isVideoTrackEnabled()) {
            exoPlayer.trackSelectionParameters = exoPlayer.trackSelectionParameters
                .buildUpon()
                .setTrackTypeDisabled(C.TRACK_TYPE_VIDEO, !shouldShowVideo)
                .build()
        }
    }

    /**
     * Video is available when the current tracks contain video, and allowed only on the ExoPlayer
     * while no car controller is connected
     */
    private fun updateVideoState() {
        val isExoPlayer = forwardingPlayer.isExoPlayer
        val videoGroup = exoPlayer.currentTracks.groups.any { it.type == C.TRACK_TYPE_VIDEO }
        val isInVehicleMode = connectedControllers.value.any { mediaSession?.isCarController(it.key) == true }
        videoManager.setIsVideoAvailable(videoGroup)
        // Allowed means local playback with no car controller. Availability depends only on
        // ExoPlayer's tracks, even while casting.
        val isVideoAllowed = isExoPlayer && !isInVehicleMode
        videoManager.setIsVideoAllowed(isVideoAllowed)
    }

    /**
     * Stores the current item as recent together with its position. Channels also remember their
     * district name in the channel preferences.
     */
    private fun saveRecentToStorage() {
        val mediaItem = forwardingPlayer.currentMediaItem ?: return
        val id = mediaItem.mediaId
        if (id.startsWith("urn:dr:radio:channel")) {
            val extras = mediaItem.mediaMetadata
            extras.districtName?.let { district ->
                preferences.channelPreferences.recentDistrictName = district
            }
        }
        // Remember the last played media and its position
        val existingData = forwardingPlayer.currentPosition
            .takeIf { it >= 0 }
        // A negative position is passed as null, leaving it to the repository to handle a missing
        // position.
        lifecycleScope.launch {
            mediaRepository.updateLastPlayed(id, existingData)
        }
    }

    /**
     * Re-evaluates video output whenever the tracks change or the item changes.
     */
    inner class VideoListener : Player.Listener {
        override fun onTracksChanged(tracks: Tracks) {
            val hasVideo = tracks.groups.any { it.type == C.TRACK_TYPE_VIDEO }
            Timber.d("onTracksChanged, has video group: $hasVideo")
            handleVideoOutput()
        }

        /**
         * On a transition, the re-evaluation is deferred to a coroutine, so it runs after the
         * transition has been dispatched.
         */
        override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
            lifecycleScope.launch {
                handleVideoOutput()
            }
        }
    }

    /**
     * Reports play and pause events for local playback. lastTrackedMediaId decides whether a pause
     * is worth reporting, and trackerJob runs the live-episode tracking for channels.
     */
    inner class Tracker : Player.Listener {
        private var lastTrackedMediaId: String? = null
        private var trackerJob: Job? = null
        /**
         * Data from the last tracked live event. It is cleared on pause and when an episode
         * starts, and is set from outside this class.
         */
        var lastTrackEventData = emptyMap<String, String>()

        override fun onEvents(player: Player, events: Player.Events) {
            // Only the local player is tracked. Batches without a playing, state or item change
            // are ignored.
            if (forwardingPlayer.isCastPlayer || !events.containsAny(Player.EVENT_IS_PLAYING_CHANGED, Player.EVENT_PLAYBACK_STATE_CHANGED, Player.EVENT_MEDIA_ITEM_TRANSITION)) return
            audioLoggerManager.log(
                LogEntry(
                    message = "onIsPlayingChangedInternal",
                    reason = "playing changed ${player.currentMediaItem?.mediaId} ${player.currentMediaItem?.mediaMetadata?.title}\n${events.contains(Player.EVENT_IS_PLAYING_CHANGED)} playbackStateChanged: ${events.contains(Player.EVENT_PLAYBACK_STATE_CHANGED)}\nisPlaying ${player.isPlaying}\nplaybackState: ${player.playbackState}",
                    tag = "AUDIO_SERVICE",
                    priority = 5,
                )
            )
            CrashlyticsHelper.leaveCrashBreadcrumb(
                this,
                "onEvents",
                "contained EVENT_IS_PLAYING_CHANGED? ${events.contains(Player.EVENT_IS_PLAYING_CHANGED)}" +
                    " | contained EVENT_PLAYBACK_STATE_CHANGED? ${events.contains(Player.EVENT_PLAYBACK_STATE_CHANGED)}" +
                    " | contained EVENT_MEDIA_ITEM_TRANSITION? ${events.contains(Player.EVENT_MEDIA_ITEM_TRANSITION)}"
            )
            // Buffering is skipped, so stalls during playback are not reported as pauses.
            if (forwardingPlayer.playbackState != Player.STATE_BUFFERING) {
                onIsPlayingChangedInternal(forwardingPlayer.isPlaying)
            }
        }

        /**
         * Reports the state only when something is playing or something was tracked before, so the
         * first pause after startup with nothing tracked is dropped.
         */
        private fun onIsPlayingChangedInternal(isPlaying: Boolean) {
            val mediaItem = forwardingPlayer.currentMediaItem ?: return
            val metadata = mediaItem.mediaMetadata
            val oldMediaId = lastTrackedMediaId
            lastTrackedMediaId = metadata.id
            if (isPlaying || oldMediaId != null) {
                // The window position and size arrive as seconds plus nanoseconds and are
                // converted to a Duration. For example, 12 seconds and 500_000_000 nanoseconds
                // become 12.5 seconds.
                val extra = StreamWindowExtra.fromPlayer(forwardingPlayer)!!
                tracker
                    .trackPlayerEvent(
                        DRTracker.PlayEvent(
                            metadata.id!!,
                            isPlaying,
                            extra.windowPosition.seconds.seconds + extra.windowPosition.nano.nanoseconds,
                            extra.windowSize.seconds.seconds + extra.windowSize.nano.nanoseconds,
                            mediaItem.mediaMetadata.trackingExtra?.addedFrom,
                        ),
                    )
                // Any live-episode job from the previous item or state is cancelled before
                // deciding what runs next.
                trackerJob?.cancel()
                if (!isPlaying) {
                    lastTrackEventData = emptyMap()
                    return
                }
                // Episodes start on-demand tracking once per play event. Channels register with
                // shortcuts and start a live tracking job that trackerJob can later cancel.
                if (metadata.id?.startsWith("urn:dr:radio:episode") == true) {
                    lastTrackEventData = emptyMap()
                    lifecycleScope.launch {
                        trackOnDemandPlayStarted(this@AudioService, metadata)
                    }
                } else if (metadata.id?.startsWith("urn:dr:radio:channel") == true) {
                    shortcutManager.reportChannelPlayed()
                    trackerJob = lifecycleScope.launch {
                        trackLiveEpisodes(this@AudioService, metadata, this@Tracker)
                    }
                } else {
                    // Media that is neither an episode nor a channel makes the tracker treat the
                    // player as paused.
                    tracker.onPausePlayer()
                }
            }
        }

        /**
         * On a local error, reports a non-playing event with a zero position and an infinite
         * window. The second argument true marks it as an error report.
         */
        override fun onPlayerError(error: PlaybackException) {
            if (forwardingPlayer.isCastPlayer) return
            forwardingPlayer.currentMediaItem?.mediaId?.let {
                tracker.trackPlayerEvent(
                    DRTracker.PlayEvent(
                        it,
                        false,
                        Duration.ZERO,
                        Duration.INFINITE,
                        null,
                    ),
                    true,
                )
            }
        }
    }

    /**
     * Every metadata emission for the urn becomes an item whose media id is the requested id.
     * Callers usually take only first(), so later updates are ignored.
     */
    private fun getItem(mediaId: String): Flow<MediaItem> {
        return mediaMetadataManager
            .getMediaByUrn(
                urn = mediaId,
            )
            .map { metadata ->
                MediaItem.Builder()
                    .setMediaId(mediaId)
                    .setUri(metadata.mediaUri)
                    .setMediaMetadata(metadata)
                    .build()
            }
    }

    /**
     * Removes the finished item when playback advances on its own, using the old position's index.
     * Manual skips and seeks are not affected.
     */
    private inner class QueueAutoTransitionHandler : Player.Listener {
        override fun onPositionDiscontinuity(
            oldPosition: Player.PositionInfo,
            newPosition: Player.PositionInfo,
            reason: Int,
        ) {
            if (reason == Player.DISCONTINUITY_REASON_AUTO_TRANSITION) {
                oldPosition.mediaItem?.let {
                    Timber.d("Removing old media item from queue: ${it.mediaId}")
                    forwardingPlayer.removeMediaItem(oldPosition.mediaItemIndex)
                }
            }
        }
    }

    /**
     * Messages are sent only while casting, on the app's custom namespace of the current cast
     * session. With no current session, the message is dropped.
     */
    internal fun sendMessageToCastReceiver(castPayload: CastPayload) {
        if (forwardingPlayer.isCastPlayer) {
            // Encoded with the default Json instance rather than the injected one.
            val message = Json.encodeToString(CastPayload.serializer(), castPayload)
            Timber.d("Sending message to Cast receiver: $message")
            castContext.sessionManager.currentCastSession
                ?.sendMessage(
                    "urn:x-cast:dk.dr.radioapp.chromecast",
                    message
                )
        }
    }

    /**
     * Identifies a browser by uid and package name, so two controllers from the same app share the
     * same children subscriptions.
     */
    private data class Subscriber(
        private val browserId: Int,
        private val packageName: String?,
    )

    companion object

    /**
     * Returns the session command of the system controller's custom layout button with the given
     * action. It returns null when there is no session, no system controller or no such button.
     */
    private fun getCommandForAction(action: String): SessionCommand? {
        val mediaSession = mediaSession ?: return null
        val systemController = mediaSession.getSystemController() ?: return null
        return customCommandHandler.getCommands(mediaSession, systemController)
            .customLayout
            .find {
                it.sessionCommand?.customAction == action
            }
            ?.sessionCommand
    }
}
