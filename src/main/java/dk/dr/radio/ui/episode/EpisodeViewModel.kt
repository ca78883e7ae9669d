/*
 * Drives the episode screen. It loads an episode page from the pages repository and joins it with
 * progress, queue, bookmark, played, follow, notification and download state into one
 * EpisodeUiState flow, which starts as Loading. Most upstream flows become StateFlows shared while
 * subscribed. On failure, several of them open a non-cancelable error dialog and then suspend
 * until the shared retrier fires, so one retry press resubscribes each flow that failed. User
 * input arrives through UiEvents and the internal click and toggle handlers, which read current
 * state values, invert them and hand the work to injected use cases.
 */
package dk.dr.radio.ui.episode

import dk.dr.radio.core.navigateTo
import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.net.toUri
import androidx.core.os.bundleOf
import androidx.media3.common.MediaItem
import dk.dr.radio.NavGraphDirections
import dk.dr.radio.R
import dk.dr.radio.business2.BookmarkManager
import dk.dr.radio.business2.FollowManager
import dk.dr.radio.core.DRViewModel2
import dk.dr.radio.core.OnEachCreateAction
import dk.dr.radio.core.accessibility.AccessibilityHelper
import dk.dr.radio.core.navigateUp
import dk.dr.radio.core.popBackStack
import dk.dr.radio.core.startActivity
import dk.dr.radio.core.tracking.DRTracker
import dk.dr.radio.core.tracking.EventType
import dk.dr.radio.core.tracking.MoEngageManager
import dk.dr.radio.core.tracking.PageTrackingData
import dk.dr.radio.core.tracking.PageTrackingManager
import dk.dr.radio.core.tracking.SegmentTracker
import dk.dr.radio.core.ui.dialog2.ActionsDialogFragment
import dk.dr.radio.core.util.format
import dk.dr.radio.core.util.formatComponents
import dk.dr.radio.extension.DEFAULT_WHILE_SUBSCRIBED
import dk.dr.radio.extension.combineTransformLatest
import dk.dr.radio.extension.firstMatchingRatio
import dk.dr.radio.extension.isNotEmpty
import dk.dr.radio.extension.isTalkbackEnabled
import dk.dr.radio.extension.toImage
import dk.dr.radio.kotlin.RetryStateFlow
import dk.dr.radio.kotlin.retryFlow
import dk.dr.radio.media.AudioServiceConnection
import dk.dr.radio.media.ProgressManager
import dk.dr.radio.repository2.EpisodesRepository
import dk.dr.radio.repository2.PagesRepository
import dk.dr.radio.repository2.RepositoryException
import dk.dr.radio.repository2.isCauseConnectionRelated
import dk.dr.radio.repository2.model.EpisodeIndexPointModel
import dk.dr.radio.repository2.model.EpisodeModel
import dk.dr.radio.repository2.model.EpisodePageModel
import dk.dr.radio.repository2.model.ImageAssetModel
import dk.dr.radio.repository2.model.IndexPointModel
import dk.dr.radio.repository2.model.ListModel
import dk.dr.radio.repository2.model.SeriesModel
import dk.dr.radio.repository2.model.SpotModel
import dk.dr.radio.repository2.model.cleanForRecommendedContentRow
import dk.dr.radio.repository2.model.isFavorite
import dk.dr.radio.resource.DrawableResource
import dk.dr.radio.resource.TextResource
import dk.dr.radio.resource.drawable
import dk.dr.radio.resource.string
import dk.dr.radio.ui.component.model.ActionButton
import dk.dr.radio.ui.component.model.ActionType
import dk.dr.radio.ui.download.DownloadActionSubViewModel
import dk.dr.radio.ui.episode.model.EpisodeUiState
import dk.dr.radio.ui.episode.model.TrackItem
import dk.dr.radio.ui.episode.model.toRectificationState
import dk.dr.radio.ui.page.model.ItemModelParser
import dk.dr.radio.ui.usecase.BookmarkUseCase
import dk.dr.radio.ui.usecase.FollowUseCase
import dk.dr.radio.ui.usecase.GetNotifiedUseCase
import dk.dr.radio.ui.usecase.MarkAsPlayedUseCase
import dk.dr.radio.ui.usecase.QueueUseCase
import dk.dr.radio.ui.usecase.ReportErrorUseCase
import dk.dr.radio.ui.usecase.ShareUseCase
import java.time.LocalTime
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.retryWhen
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.update
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds
import kotlin.time.DurationUnit
import kotlin.time.toKotlinDuration
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

/**
 * Expects either args.episodeId or args.episodeSlug. Every place that builds the episode key
 * prefers the id and otherwise force-unwraps the slug, so episodePage throws during construction
 * when both are null.
 */
class EpisodeViewModel(
    private val args: EpisodeFragmentArgs,
    application: Application,
    meldelioTracker: DRTracker,
    private val pageTrackingManager: PageTrackingManager,
    private val audioConnection: AudioServiceConnection,
    private val episodesRepository: EpisodesRepository,
    private val followManager: FollowManager,
    internal val bookmarkManager: BookmarkManager,
    pagesRepository: PagesRepository,
    moEngageManager: MoEngageManager,
) : DRViewModel2() {
    /**
     * Koin resolves this lazily on first access. The parameter is the episode id, or the slug when
     * no id was passed, so the progress manager can be keyed by either.
     */
    internal val progressManager: ProgressManager by inject { parametersOf(args.episodeId ?: args.episodeSlug!!) }
    /**
     * Each use case receives this view model as a Koin parameter. All of them are lazy, so none is
     * created until a handler first calls it.
     */
    private val reportErrorUseCase: ReportErrorUseCase by inject { parametersOf(this) }
    private val bookmarkUseCase: BookmarkUseCase by inject { parametersOf(this) }
    private val markAsPlayedUseCase: MarkAsPlayedUseCase by inject()
    /**
     * requestPermission is declared below, but the injection lambda reads it only on first access,
     * after construction, so the contract exists by then.
     */
    private val getNotifiedUseCase: GetNotifiedUseCase by inject { parametersOf(this, requestPermission) }
    private val followUseCase: FollowUseCase by inject { parametersOf(this) }
    private val shareUseCase: ShareUseCase by inject { parametersOf(this) }
    private val queueUseCase: QueueUseCase by inject { parametersOf(this) }

    private val requestPermission = ActivityResultContracts.RequestPermission()

    init {
        // The same contract instance registered here is the one handed to getNotifiedUseCase
        // above.
        addOnEachCreateAction(OnEachCreateAction.RegisterContract(requestPermission))
    }

    /**
     * Cache filled by ensureMediaItem. It stays null until the first lookup succeeds.
     */
    private var mediaItem: MediaItem? = null
    /**
     * Shared retry signal for all retryWhen blocks. dispatchRetry from the error dialog makes it
     * emit. favoriteState also restarts on each of its emissions.
     */
    private val retrier: RetryStateFlow = retryFlow()

    // On failure, show the error dialog and resubscribe once the user asks for a retry
    internal val episodePage = pagesRepository.getEpisodePage(args.episodeId ?: args.episodeSlug!!)
        .retryWhen { throwable, _ ->
            navigateToActionsDialog(throwable)
            // drop(1) skips the value the retrier already holds, so this suspends until a fresh
            // dispatchRetry. Returning true then resubscribes the page upstream.
            retrier.drop(1).first()
            true
        }
        .stateIn(viewModelScope, SharingStarted.DEFAULT_WHILE_SUBSCRIBED, null)
    /**
     * Uses the same dialog-and-wait retry as episodePage. The value is false until the progress
     * manager emits.
     */
    private val enqueued = progressManager.isEnqueued
        .retryWhen { throwable, _ ->
            navigateToActionsDialog(throwable)
            retrier.drop(1).first()
            true
        }
        .stateIn(viewModelScope, SharingStarted.DEFAULT_WHILE_SUBSCRIBED, false)
    /**
     * Emits nothing until the page loads, because the null initial value of episodePage is
     * filtered out.
     */
    private val episode = episodePage.filterNotNull().map { it.episode }

    /**
     * Retries the same way as episodePage. Progress starts at 0f.
     */
    private val progressFraction = progressManager.progressFraction.retryWhen { throwable, _ ->
            navigateToActionsDialog(throwable)
            retrier.drop(1).first()

            true
        }
        .stateIn(viewModelScope, SharingStarted.DEFAULT_WHILE_SUBSCRIBED, 0f)

    /**
     * This one has no retryWhen, so an error here does not open the dialog that its neighbours
     * show.
     */
    private val hasBeenPlayed = progressManager.hasBeenPlayed
        .stateIn(viewModelScope, SharingStarted.DEFAULT_WHILE_SUBSCRIBED, false)
    /**
     * flatMapLatest drops the previous bookmark subscription whenever a new episode value arrives,
     * for example after the page reloads following a retry.
     */
    private val isBookmarked = episode
        .flatMapLatest { bookmarkManager.isBookmarked(it.id) }
        .stateIn(viewModelScope, SharingStarted.DEFAULT_WHILE_SUBSCRIBED, false)

    /**
     * Maps the player state for this episode to a label, an icon and a click action. mapLatest
     * cancels an unfinished ensureMediaItem lookup when a newer state arrives.
     */
    private val playback: Flow<Playback> = progressManager.myPlaybackState.mapLatest { playbackState ->
        when {
            playbackState == null -> {
                // With no playback state, the action plays the resolved media id without a start
                // position. The id is resolved here, before the tap, so the click itself does not
                // wait.
                val mediaId = ensureMediaItem().mediaId
                Playback(
                    isPlaying = false,
                    text = string(R.string.play),
                    icon = drawable(R.drawable.ic_play_24dp),
                ) { playFromMediaId(mediaId) }
            }
            // While buffering, the play icon stays and the label reads loading. The default no-op
            // action applies, so taps do nothing until buffering ends.
            playbackState.isBuffering ->
                Playback(
                    isPlaying = false,
                    text = string(R.string.loading),
                    icon = drawable(R.drawable.ic_play_24dp),
                )
            // Buffering is checked first, so a state that is both buffering and playing shows the
            // loading variant.
            playbackState.isPlaying ->
                Playback(
                    isPlaying = true,
                    text = string(R.string.pause),
                    icon = drawable(R.drawable.ic_pause_24dp),
                ) { audioConnection.transportControls.pause() }
            else ->
                Playback(
                    isPlaying = false,
                    text = string(R.string.resume),
                    icon = drawable(R.drawable.ic_play_24dp),
                ) { audioConnection.transportControls.play() }
        }
    }

    /**
     * ProgressMetadataEmitter is invoked with this flow collector and the episode, so it emits
     * straight into this flow. transformLatest restarts it for each new episode value.
     */
    private val metadata = episode
        .transformLatest { ProgressMetadataEmitter(this@EpisodeViewModel)(this, it) }
        .retryWhen { throwable, _ ->
            navigateToActionsDialog(throwable)
            retrier.drop(1).first()
            true
        }
        .stateIn(viewModelScope, SharingStarted.DEFAULT_WHILE_SUBSCRIBED, TextResource.EMPTY)

    /**
     * Restarts on every episode value and every retrier emission. The key is the umbrella id,
     * falling back to the series id and then orEmpty.
     */
    private val favoriteState = combineTransformLatest(episode, retrier) {
            episode, _ -> emitAll(
                followManager.favoriteState(episode.umbrella?.id ?: episode.series?.id.orEmpty())
            )
    }
        .shareIn(viewModelScope, SharingStarted.DEFAULT_WHILE_SUBSCRIBED, 1)

    /**
     * The seed reads episodePage.value once, at construction. That StateFlow starts as null, so
     * the seed is normally the isFavorite extension applied to a null favorite.
     */
    private val isFavorite = favoriteState.mapLatest { it.isFavorite }
        .stateIn(
            viewModelScope,
            SharingStarted.DEFAULT_WHILE_SUBSCRIBED,
            episodePage.value?.series?.favorite.isFavorite,
        )

    /**
     * NotificationEnabledMapper converts each favorite state. The seed follows the same
     * construction-time read as isFavorite and falls back to false.
     */
    private val notificationEnabled = favoriteState.mapLatest(NotificationEnabledMapper()::invoke)
        .stateIn(
            viewModelScope,
            SharingStarted.DEFAULT_WHILE_SUBSCRIBED,
            episodePage.value?.series?.favorite?.notify ?: false,
        )

    /**
     * Lazily injected with this view model, the episode key and viewModelScope. actionStatesFeeder
     * reads it just below, so it is in fact created during construction.
     */
    val downloadActionSubViewModel: DownloadActionSubViewModel by inject {
        parametersOf(this, args.episodeId ?: args.episodeSlug!!, viewModelScope)
    }
    /**
     * Toggled by onShowMoreIndexPointsClicked. False limits the track list to three entries.
     */
    private val isShowingAllTrackItems = MutableStateFlow(false)
    /**
     * Anonymous objects bundle several values because the typed combine overloads take at most
     * five flows, and the uiState combine below already uses all five.
     */
    private val uiStateFeeder = combine(progressFraction, metadata, isShowingAllTrackItems) {
            fraction,
            metadataText,
            showingAll,
        ->
        object {
            val progressFraction = fraction
            val metadata = metadataText
            val isShowingAllTrackItems = showingAll
        }
    }
    /**
     * Nested so that actionStates stays within a four-flow combine. downloadable is nullable, and
     * only true adds the download button.
     */
    private val actionStatesFeeder = combine(
        downloadActionSubViewModel.downloadable,
        isFavorite,
        notificationEnabled,
    ) { canDownload, favorite, notify ->
        object {
            val downloadable = canDownload
            val isFavorite = favorite
            val notificationEnabled = notify
        }
    }
    /**
     * Emits only after every input has produced a value. The StateFlows do so at once, but the
     * download flow depends on the sub view model.
     */
    private val actionStates = combine(
        enqueued,
        hasBeenPlayed,
        isBookmarked,
        actionStatesFeeder,
    ) { isEnqueued, played, bookmarked, feeder ->
        object {
            val enqueued = isEnqueued
            val hasBeenPlayed = played
            val isBookmarked = bookmarked
            val downloadable = feeder.downloadable
            val isFavorite = feeder.isFavorite
            val notificationEnabled = feeder.notificationEnabled
        }
    }

    val isSheet = args.isSheet

    /**
     * Stays Loading until the page is non-null and every feeder has emitted. After that, any
     * upstream change rebuilds the whole Ready state.
     */
    val uiState: StateFlow<EpisodeUiState> = combine(
        episodePage.filterNotNull(),
        uiStateFeeder,
        actionStates,
        playback,
        application.isTalkbackEnabled,
    ) { episodePage, uiStateFeeder, actionStates, playback, isTalkbackEnabled ->
        val series = episodePage.episode.umbrella
        // With TalkBack on, every row title is forced clickable. Otherwise only the row whose slug
        // matches the umbrella series slug is forced.
        val rowValidator = { listModel: ListModel -> isTalkbackEnabled || listModel.slug == series?.slug }
        // Tracking location passed to row and item clicks. For example, slug "abc" gives
        // "episode-abc".
        val episodeSlug = "episode-${episodePage.episode.slug}"
        // Rows are cleaned, empty rows are dropped, and the parsed list becomes null when nothing
        // remains, so the state never carries an empty row list.
        val extraContentRows = episodePage.extraContentRows
            ?.map { it.cleanForRecommendedContentRow() }
            ?.filter { it.isNotEmpty() }
            ?.let { lists ->
                with(ItemModelParser) {
                    lists.mapPage(
                        onItemClick = { listModel, item, rowIndex, itemIndex ->
                            onItemClick(listModel, item, rowIndex, itemIndex, episodeSlug)
                        },
                        forceTitleClickable = rowValidator,
                        onTitleClick = { listModel, rowIndex -> onExtraContentRowTitleClick(listModel, rowIndex, episodeSlug) },
                        fallbackDisplayType = SpotModel.DisplayTypeModel.SPOT_ROW,
                    )
                }
            }
            ?.takeIf { it.isNotEmpty() }
        // Only EpisodeIndexPointModel entries are counted. Int.MAX_VALUE lifts the limit when the
        // list is expanded.
        val trackItems = episodePage.indexPoints.createTrackItems(
            maxItems = if (uiStateFeeder.isShowingAllTrackItems) {
                Int.MAX_VALUE
            } else {
                3
            },
        )
        // Counts the same filtered list as createTrackItems. With five episode index points the
        // collapsed view shows three and offers more. With exactly three, it offers none.
        val hasMoreTrackItems = episodePage.indexPoints.filterIsInstance<EpisodeIndexPointModel>().count() > 3
        // Primary actions in the order download, queue, share. Each is added only when its
        // condition holds.
        val actionButtons = buildList {
            if (actionStates.downloadable == true) {
                add(ActionButton(ActionType.DOWNLOAD, action = downloadActionSubViewModel::onClicked))
            }
            if (episodePage.episode.isPlayable) {
                add(ActionButton(ActionType.QUEUE, actionStates.enqueued, this@EpisodeViewModel::onQueueClicked))
            }
            if (episodePage.episode.isShareable) {
                add(ActionButton(ActionType.SHARE, simpleAction = this@EpisodeViewModel::onShareEpisodeClicked))
            }
        }
        // The full menu reuses primary buttons where they exist and always adds bookmark,
        // mark-as-played, notify and follow. listOfNotNull removes the absent primaries while
        // keeping the fixed order. For example, a non-playable, non-shareable episode without
        // download yields bookmark, mark-as-played, get notified, follow.
        val allActionButtons = listOfNotNull(
            actionButtons.firstOrNull { it.type == ActionType.DOWNLOAD },
            actionButtons.firstOrNull { it.type == ActionType.QUEUE },
            ActionButton(ActionType.BOOKMARK, actionStates.isBookmarked, this@EpisodeViewModel::onBookmarkClicked),
            actionButtons.firstOrNull { it.type == ActionType.SHARE },
            ActionButton(ActionType.MARK_AS_PLAYED, actionStates.hasBeenPlayed, this@EpisodeViewModel::onMarkAsPlayedClicked),
            ActionButton(ActionType.GET_NOTIFIED, actionStates.notificationEnabled, this@EpisodeViewModel::onGetNotifiedToggled),
            ActionButton(ActionType.FOLLOW, actionStates.isFavorite, this@EpisodeViewModel::onFollowToggled),
        )

        // The duration is converted to a Kotlin Duration and its components are joined with the
        // default separator. The publish date uses a skeleton with full weekday and month name and
        // falls back to empty. The expiry date uses a short month and stays null when there is no
        // end time.
        EpisodeUiState.Ready(
            title = episodePage.episode.title,
            hasVideo = episodePage.episode.hasVideo,
            description = episodePage.episode.description,
            metadata = uiStateFeeder.metadata,
            seriesTitle = episodePage.episode.series?.title.orEmpty(),
            image = episodePage.episode.imageAssets.firstMatchingRatio(ImageAssetModel.RatioModel.SQUARE)?.toImage(),
            durationString = episodePage.episode.duration.toKotlinDuration().formatComponents().joinToString(),
            progressString = with(AccessibilityHelper) { episodePage.episode.getProgressString() },
            progress = if (episodePage.episode.isPlayable) {
                // Non-playable episodes always show zero progress, whatever the progress manager
                // reports.
                uiStateFeeder.progressFraction
            } else {
                0f
            },
            hasBeenPlayed = actionStates.hasBeenPlayed,
            isPlaying = playback.isPlaying,
            isPlayable = episodePage.episode.isPlayable,
            gradientStart = episodePage.episode.visualIdentity?.darkColor,
            accentColor = episodePage.episode.visualIdentity?.lightColor,
            publishedAt = episodePage.episode.startTime?.format(skeleton = "yMMMMEEEEd")?.toString().orEmpty(),
            expiresAt = episodePage.episode.endTime?.format(skeleton = "yMMMd")?.toString(),
            rectificationState = episodePage.episode.rectification?.toRectificationState(),
            trackItems = trackItems,
            canShowMoreTrackItems = hasMoreTrackItems,
            isShowingAllTrackItems = uiStateFeeder.isShowingAllTrackItems,
            primaryActions = actionButtons,
            moreActions = allActionButtons,
            extraContentRows = extraContentRows,
        )
    }
        .stateIn(viewModelScope, SharingStarted.DEFAULT_WHILE_SUBSCRIBED, EpisodeUiState.Loading)

    /**
     * The page view is sent with an empty urn when only a slug was passed. The coroutine waits for
     * the first loaded page, and first() subscribes to episodePage, so loading starts even before
     * any UI collects.
     */
    init {
        meldelioTracker.trackEvent(EventType.PAGE_VIEW, mapOf(
            "type" to "episode",
            "urn" to args.episodeId.orEmpty()
        ))
        viewModelScope.launch {
            moEngageManager.onEvent(MoEngageManager.Event.ON_EPISODE, episodePage.filterNotNull().first().episode.productionNumber)
        }
        // startPosition is parsed as a time of day and used as an offset from the episode start.
        // For example, "00:01:30" becomes 90 seconds.
        if (args.startPosition != null) {
            setStartPositionOnEpisode(args.startPosition)
        }
    }

    val uiEvents = object : UiEvents {
        override fun onNavigationClicked() = navigateUp()
        // Does nothing while the page is unloaded or has no series.
        override fun onSeriesClicked() {
            episodePage.value
                ?.series
                ?.let { navigateTo(NavGraphDirections.actionSeries(it.id, args.trackingExtra)) }
        }

        // The show argument is not read. Every call opens the actions bottom sheet for this
        // episode's id or slug.
        override fun onActionSheetToggled(show: Boolean) {
            navigateTo(NavGraphDirections.actionEpisodeActionsBottomSheet(args.episodeId ?: args.episodeSlug))
        }

        // Uses whichever Playback the flow yields first. playback is not a StateFlow, so first()
        // subscribes anew and may run ensureMediaItem before emitting.
        override fun onPlaybackActionClicked() {
            viewModelScope.launch {
                playback.first().action()
            }
        }

        // Does nothing when there is no rectification link URL. Otherwise the URL is opened with a
        // generic view intent.
        override fun onReadMoreRectificationClicked() {
            episodePage.value?.episode?.rectification?.link?.url?.let {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it)))
            }
        }

        override fun onShowMoreIndexPointsClicked() = isShowingAllTrackItems.update { isShowingAllTrackItems ->
            !isShowingAllTrackItems
        }

        // The offset is in milliseconds. The click is ignored until the page has loaded, because
        // the episode id comes from the current page value.
        override fun onIndexPointClicked(offset: Long) {
            playFromMediaId(episodePage.value?.episode?.id ?: return, offset.milliseconds)
        }
    }

    /**
     * Exposes the same StateFlow as the internal episodePage property.
     */
    fun getEpisodePage(): StateFlow<EpisodePageModel?> = episodePage

    /**
     * Chapters are not clickable, and only tracks get their description as a subtitle. The offset
     * becomes milliseconds for startPoint, which onIndexPointClicked later receives back.
     */
    private fun List<IndexPointModel>.createTrackItems(maxItems: Int): List<TrackItem> = filterIsInstance<EpisodeIndexPointModel>()
        .take(maxItems)
        .map {
            TrackItem(
                title = it.title,
                startPoint = it.offset.toMillis(),
                isClickable = it.type != IndexPointModel.TypeModel.CHAPTER,
                subtitle = if (it.type == IndexPointModel.TypeModel.TRACK) it.description else null,
            )
        }

    /**
     * Returns without sharing when the page is unloaded or the episode has no presentation URL.
     */
    internal fun onShareEpisodeClicked() {
        val episode = episodePage.value?.episode ?: return
        val presentationUrl = episode.presentationUrl ?: return
        shareUseCase(
            urn = episode.id,
            url = presentationUrl,
        )
    }

    /**
     * A tap before the page loads is dropped. The requested state is the inverse of
     * enqueued.value, read when the coroutine starts. resultCallback is passed through to the use
     * case.
     */
    internal fun onQueueClicked(resultCallback: (Boolean) -> Unit) {
        val episode = episodePage.value?.episode ?: return
        viewModelScope.launch {
            queueUseCase(
                episodeIdOrSlug = episode.id,
                add = !enqueued.value,
                resultCallback = resultCallback,
            )
        }
    }

    /**
     * Unlike onQueueClicked, this suspends on episode.first() for the id, so a tap before loading
     * waits for the page instead of being dropped.
     */
    internal fun onBookmarkClicked() {
        viewModelScope.launch {
            bookmarkUseCase(
                episodeId = episode.first().id,
                bookmark = !isBookmarked.value,
            )
        }
    }

    /**
     * Inverts the current hasBeenPlayed value. A tap before loading waits for the page, as in
     * onBookmarkClicked.
     */
    internal fun onMarkAsPlayedClicked() {
        viewModelScope.launch {
            markAsPlayedUseCase(
                episodeId = episode.first().id,
                markAsPlayed = !hasBeenPlayed.value,
            )
        }
    }

    /**
     * Acts on the series' umbrellaIdOrSeriesId and inverts notificationEnabled. A tap before the
     * page loads is ignored.
     */
    internal fun onGetNotifiedToggled(resultCallback: (Boolean) -> Unit) {
        val series = episodePage.value?.series ?: return
        viewModelScope.launch {
            getNotifiedUseCase(
                seriesIdOrSlug = series.umbrellaIdOrSeriesId,
                notify = !notificationEnabled.value,
                resultCallback = resultCallback,
            )
        }
    }

    /**
     * Same pattern as onGetNotifiedToggled, inverting isFavorite for the series.
     */
    internal fun onFollowToggled(resultCallback: (Boolean) -> Unit) {
        val series = episodePage.value?.series ?: return
        viewModelScope.launch {
            followUseCase(
                seriesIdOrSlug = series.umbrellaIdOrSeriesId,
                follow = !isFavorite.value,
                resultCallback = resultCallback,
            )
        }
    }

    /**
     * The default action is a no-op, which the buffering case relies on.
     */
    private data class Playback(
        val isPlaying: Boolean,
        val text: TextResource = TextResource.EMPTY,
        val icon: DrawableResource = DrawableResource.NONE,
        val action: () -> Unit = { },
    )

    /**
     * Called from each retryWhen. Every failing flow opens its own dialog, and all of them wait on
     * the same retrier. For a connection-related RepositoryException, the tertiary text is
     * TextResource.EMPTY instead of the report-error label. The result handler maps -2 to
     * dispatchRetry.
     */
    private fun navigateToActionsDialog(throwable: Throwable) {
        navigateTo(
            NavGraphDirections.actionActionsDialog(
                cancelable = false,
                titleText = string(R.string.error_title_generic),
                messageText = string(R.string.error_body_try_again),
                primaryActionText = string(R.string.error_button_go_to_downloads),
                secondaryActionText = string(R.string.error_button_try_again),
                tertiaryActionText = TextResource.EMPTY
                    .takeIf { throwable is RepositoryException && throwable.isCauseConnectionRelated() }
                    ?: string(R.string.error_button_report_error),
            )
        ) { _, bundle ->
            // -1 primary, -2 negative, -3 neutral action
            when (ActionsDialogFragment.Result.fromBundle(bundle)?.action) {
                -1 -> navigateTo(
                    NavGraphDirections.actionDownloads(),
                )
                -2 -> retrier.dispatchRetry()
                -3 -> reportErrorUseCase()
            }
        }
    }

    /**
     * Only a row matching the episode's umbrella series opens the series page. Any other row opens
     * a list page seeded with the row's item ids, skipping items that have none.
     */
    private fun onExtraContentRowTitleClick(listModel: ListModel, rowIndex: Int, trackingLocation: String) {
        val series = episodePage.value?.episode?.umbrella
        if (series != null && listModel.slug == series.slug) {
            navigateTo(NavGraphDirections.actionSeries(series.id))
        } else {
            navigateTo(
                NavGraphDirections.actionPageList(
                    title = string(listModel.title),
                    pageTrackingData = PageTrackingData(
                        contentType = SegmentTracker.ScreenType.ContentType.EPISODE,
                        rowIndex = rowIndex,
                        featureName = trackingLocation,
                        presentationUrl = listModel.presentationUrl?.toUri(),
                        thinkUseCaseId = listModel.thinkUseCaseId,
                        thinkUseCaseVariantId = listModel.thinkUseCaseVariantId,
                    ),
                    mediaItemIds = listModel.items.mapNotNull { it.id }.toTypedArray(),
                ),
            )
        }
    }

    /**
     * Every click is tracked first. Navigation follows only for episodes and series; other item
     * types are tracked but open nothing.
     */
    private fun onItemClick(listModel: ListModel, item: SpotModel, rowIndex: Int, itemIndex: Int, trackingLocation: String) {
        val rowName = listModel.title
        val trackingRowName = listModel.displayType
        val episodePageTitle = episodePage.value?.episode?.title
        val episodePageRefId = episodePage.value?.episode?.presentationUrl?.toUri()
        pageTrackingManager.trackSpotClicked(
            item = item,
            rowTitle = rowName,
            displayType = trackingRowName,
            list = listModel,
            rowIndex = rowIndex,
            itemIndex = itemIndex,
            screenType = SegmentTracker.ScreenType.Episode(episodePageTitle, episodePageRefId),
            featureName = trackingLocation,
        )
        when (item) {
            is EpisodeModel -> navigateTo(NavGraphDirections.actionEpisode(item.id))
            is SeriesModel -> navigateTo(NavGraphDirections.actionSeries(item.id))
            else -> Unit
        }
    }

    /**
     * Runs in a coroutine because ensureMediaItem may first have to resolve the slug.
     * toSecondOfDay turns "01:02:03" into 3723 seconds, which playFromMediaId converts to
     * milliseconds.
     */
    private fun setStartPositionOnEpisode(startPosition: String) {
        viewModelScope.launch {
            playFromMediaId(
                id = ensureMediaItem().mediaId,
                position = LocalTime.parse(startPosition)
                    .toSecondOfDay()
                    .seconds,
            )
        }
    }

    /**
     * Tracking extras are written into the bundle when present. A null position is passed on as
     * null to the transport controls.
     */
    private fun playFromMediaId(id: String, position: Duration? = null) {
        audioConnection.transportControls.playFromMediaId(
            id,
            bundleOf()
                .let { args.trackingExtra?.toBundle(it) ?: it },
            position?.toLong(DurationUnit.MILLISECONDS),
        )
        // From a sheet, the back stack is popped right after playback is requested.
        if (isSheet) {
            popBackStack()
        }
    }

    /**
     * Looks up once and then returns the cached item. By id it asks the audio connection directly.
     * By slug it first takes the first episode from the repository. The not-null assertions throw
     * when the audio connection has no item.
     */
    private suspend fun ensureMediaItem(): MediaItem {
        if (mediaItem != null) return mediaItem!!

        val episodeId = args.episodeId
        mediaItem = if (episodeId != null) {
            audioConnection.getItem(episodeId)!!
        } else {
            val episode = episodesRepository.get(args.episodeSlug!!).first()
            audioConnection.getItem(episode.id)!!
        }

        return mediaItem!!
    }

    /**
     * Implemented by uiEvents. onIndexPointClicked receives a millisecond offset, matching
     * TrackItem.startPoint.
     */
    interface UiEvents {
        fun onNavigationClicked()
        fun onSeriesClicked()
        fun onActionSheetToggled(show: Boolean)
        fun onPlaybackActionClicked()
        fun onReadMoreRectificationClicked()
        fun onShowMoreIndexPointsClicked()
        fun onIndexPointClicked(offset: Long)
    }

    companion object
}
