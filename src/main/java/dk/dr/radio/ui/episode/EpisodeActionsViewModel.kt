/*
 * Drives the episode action sheet: it loads the episode chosen by id or slug, turns its download,
 * queue, played, bookmark and follow states into flows, and combines them into one ui state
 * listing the buttons to show. Each button handler reads the current state and calls a use case
 * with the opposite value. Most handlers launch on an app-level scope, so the work can outlive the
 * sheet. That scope's exception handler turns failures into snackbars. The permission contract is
 * registered at construction, so the notify use case can request it later.
 */
package dk.dr.radio.ui.episode

import androidx.activity.result.contract.ActivityResultContracts
import dk.dr.radio.R
import dk.dr.radio.api2.NoInternetException
import dk.dr.radio.business2.BookmarkManager
import dk.dr.radio.business2.FollowManager
import dk.dr.radio.core.DRViewModel2
import dk.dr.radio.core.OnEachCreateAction
import dk.dr.radio.core.managers.SnackbarManager
import dk.dr.radio.core.popBackStack
import dk.dr.radio.core.util.format
import dk.dr.radio.core.util.formatMetadataTextResource
import dk.dr.radio.extension.DEFAULT_WHILE_SUBSCRIBED
import dk.dr.radio.extension.orEmpty
import dk.dr.radio.extension.pipeBetweenNonEmpty
import dk.dr.radio.media.ProgressManager
import dk.dr.radio.repository2.EpisodesRepository
import dk.dr.radio.repository2.SeriesRepository
import dk.dr.radio.repository2.model.EpisodeModel
import dk.dr.radio.repository2.model.FavoriteState
import dk.dr.radio.repository2.model.ImageAssetModel
import dk.dr.radio.repository2.model.RectificationModel
import dk.dr.radio.repository2.model.SeriesModel
import dk.dr.radio.repository2.model.getImage
import dk.dr.radio.resource.drawable
import dk.dr.radio.resource.string
import dk.dr.radio.ui.component.model.ActionButton
import dk.dr.radio.ui.component.model.ActionType
import dk.dr.radio.ui.download.DownloadActionSubViewModel
import dk.dr.radio.ui.download.model.DownloadActionUiState
import dk.dr.radio.ui.episode.model.EpisodeActionsUiState
import dk.dr.radio.ui.usecase.BookmarkUseCase
import dk.dr.radio.ui.usecase.FollowUseCase
import dk.dr.radio.ui.usecase.GetNotifiedUseCase
import dk.dr.radio.ui.usecase.MarkAsPlayedUseCase
import dk.dr.radio.ui.usecase.QueueUseCase
import dk.dr.radio.ui.usecase.ShareUseCase
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import timber.log.Timber

/**
 * Either args.episodeId or args.episodeSlug must be set; with both null the !! throws while the
 * view model is being built.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class EpisodeActionsViewModel(
    private val args: EpisodeActionsFragmentArgs,
    private val followManager: FollowManager,
    private val bookmarkManager: BookmarkManager,
    episodesRepository: EpisodesRepository,
    private val seriesRepository: SeriesRepository,
    private val snackbarManager: SnackbarManager,
    appScope: CoroutineScope,
) : DRViewModel2() {

    /**
     * Built lazily on the first action. It wraps the injected scope, which this property shadows,
     * with an error handler, and launches collection of viewActiveSignal inside it.
     */
    private val appScope: CoroutineScope by lazy { createAppScope(appScope, this) }

    /**
     * Null until the repository first emits. WhileSubscribed() has no timeout here, so the
     * upstream stops as soon as the last subscriber leaves.
     */
    private val episode: StateFlow<EpisodeModel?> = episodesRepository
        .get(args.episodeId ?: args.episodeSlug!!)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

    /**
     * Switches to the series of each new episode and emits null when the episode has none;
     * transformLatest cancels the previous lookup. The flow is not shared, so each collector, such
     * as each toggle handler, starts its own lookup.
     */
    private val series: Flow<SeriesModel?> = episode
        .filterNotNull()
        .transformLatest { emitAll(it.series?.id?.let { seriesRepository.get(it, shouldUseLocalIfPossible = true) } ?: flowOf(null)) }

    /**
     * The same instance is registered in init and handed to GetNotifiedUseCase.
     */
    private val requestPermission = ActivityResultContracts.RequestPermission()

    /**
     * Resolved through Koin on first access, with the episode id or slug as its parameter.
     */
    private val progressManager: ProgressManager by inject { parametersOf(args.episodeId ?: args.episodeSlug!!) }
    private val bookmarkUseCase: BookmarkUseCase by inject { parametersOf(this) }
    private val markAsPlayedUseCase: MarkAsPlayedUseCase by inject()
    private val queueUseCase: QueueUseCase by inject { parametersOf(this) }
    private val getNotifiedUseCase: GetNotifiedUseCase by inject { parametersOf(this, requestPermission) }
    private val followUseCase: FollowUseCase by inject { parametersOf(this) }
    private val shareUseCase: ShareUseCase by inject { parametersOf(this) }
    /**
     * Its downloadable flow feeds actionStates, and its onClicked backs the download button.
     */
    private val downloadActionSubViewModel: DownloadActionSubViewModel by inject { parametersOf(this, args.episodeId ?: args.episodeSlug!!, viewModelScope) }
    val downloadActionUiState: StateFlow<DownloadActionUiState> = downloadActionSubViewModel.uiState

    init {
        // Property initializers and init blocks run in textual order, so requestPermission is
        // already assigned here.
        OnEachCreateAction.RegisterContract(requestPermission).add()
    }

    /**
     * Starts as false until ProgressManager emits, so the queue toggle first shows as off.
     */
    private val enqueued = progressManager.isEnqueued
        .stateIn(viewModelScope, SharingStarted.DEFAULT_WHILE_SUBSCRIBED, false)

    private val hasBeenPlayed = progressManager.hasBeenPlayed
        .stateIn(viewModelScope, SharingStarted.DEFAULT_WHILE_SUBSCRIBED, false)

    /**
     * Follows the bookmark flag of the latest episode and defaults to false.
     */
    private val isBookmarked = episode.filterNotNull()
        .transformLatest { emitAll(bookmarkManager.isBookmarked(it.id)) }
        .stateIn(viewModelScope, SharingStarted.DEFAULT_WHILE_SUBSCRIBED, false)

    /**
     * Keyed by the umbrella id, falling back to the series id. replay = 1 hands the last state to
     * new collectors, such as firstOrNull in the toggle handlers.
     */
    private val favoriteState: SharedFlow<FavoriteState> = episode.filterNotNull()
        .transformLatest { emitAll(followManager.favoriteState(it.umbrella?.id ?: it.series?.id ?: "")) }
        .shareIn(viewModelScope, SharingStarted.DEFAULT_WHILE_SUBSCRIBED, replay = 1)

    /**
     * combine emits only after all five inputs have a value. Download availability (nulls
     * filtered) and favoriteState have no initial value, so until both arrive uiState stays
     * Loading.
     */
    private val actionStates = combine(
        downloadActionSubViewModel.downloadable.filterNotNull(),
        favoriteState,
        enqueued,
        hasBeenPlayed,
        isBookmarked,
    ) { downloadable, favoriteState, enqueued, hasBeenPlayed, isBookmarked ->
        ActionStates(downloadable, favoriteState, enqueued, hasBeenPlayed, isBookmarked)
    }

    /**
     * Stays Loading until a non-null episode and the first actionStates arrive. The metadata is
     * the date formatted with the yMMMd skeleton, joined to the duration by pipeBetweenNonEmpty.
     * The duration is left out when the rectification status is BLOCKED.
     */
    val uiState: StateFlow<EpisodeActionsUiState> = combine(episode.filterNotNull(), actionStates) { episode, actionStates ->
        EpisodeActionsUiState.Ready(
            title = episode.title,
            image = episode.getImage(ImageAssetModel.RatioModel.SQUARE),
            metadata = string(episode.startTime?.format(skeleton = "yMMMd")?.toString())
                .pipeBetweenNonEmpty(
                    episode.duration
                        .takeUnless { episode.rectification?.status == RectificationModel.StatusModel.BLOCKED }
                        ?.formatMetadataTextResource()
                        .orEmpty()
                ),
            actions = buildList {
                // The order of additions sets the button order. Download shows only when
                // downloadable, queue only for playable episodes and share only for shareable
                // ones. Bookmark, mark-as-played, notify and follow are always added.
                if (actionStates.downloadable) add(ActionButton(ActionType.DOWNLOAD, action = downloadActionSubViewModel::onClicked))
                if (episode.isPlayable) add(ActionButton(ActionType.QUEUE, actionStates.enqueued, ::onQueueClicked))
                add(ActionButton(ActionType.BOOKMARK, actionStates.isBookmarked, ::onBookmarkClicked))
                if (episode.isShareable) add(ActionButton(ActionType.SHARE, simpleAction = ::onShareEpisodeClicked))
                add(ActionButton(ActionType.MARK_AS_PLAYED, actionStates.hasBeenPlayed, ::onMarkAsPlayedClicked))
                add(ActionButton(ActionType.GET_NOTIFIED, actionStates.notificationEnabled, ::onGetNotifiedToggled))
                add(ActionButton(ActionType.FOLLOW, actionStates.isFavorite, ::onFollowToggled))
            }
        )
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), EpisodeActionsUiState.Loading)

    // Actions run on the app scope so they finish after the sheet closes; failures are shown as a snackbar.
    private fun createAppScope(scope: CoroutineScope, viewModel: EpisodeActionsViewModel) = (scope + CoroutineExceptionHandler { _, throwable ->
        if (throwable.cause is NoInternetException) {
            // Taken when the failure's direct cause is a NoInternetException.
            viewModel.snackbarManager.showSnackbar(
                string(R.string.error_message_no_content),
                0,
                icon = drawable(R.drawable.ic_face_sad_24dp),
            )
        } else {
            // Any other failure is logged and shown as a generic error.
            Timber.e(throwable, "Unhandled exception in EpisodeActionsViewModel")
            viewModel.snackbarManager.showSnackbar(
                string(R.string.snackbar__episode__message__generic_error),
                0,
                icon = drawable(R.drawable.ic_face_sad_24dp),
            )
        }
    }).apply { viewModel.viewActiveSignal.launchIn(this) }

    /**
     * Sends the inverse of the cached enqueued flag and does nothing until the episode has loaded.
     * The callback is passed through to the use case.
     */
    internal fun onQueueClicked(resultCallback: (Boolean) -> Unit) {
        episode.value?.id?.let { id ->
            appScope.launch { queueUseCase(id, !enqueued.value, resultCallback = resultCallback) }
        }
    }

    /**
     * Same pattern as queueing, toggling from the cached isBookmarked value.
     */
    internal fun onBookmarkClicked(resultCallback: (Boolean) -> Unit) {
        episode.value?.id?.let { id ->
            appScope.launch { bookmarkUseCase(id, !isBookmarked.value, resultCallback) }
        }
    }

    /**
     * Runs directly rather than on appScope, and only when both the episode and its presentation
     * URL are present.
     */
    internal fun onShareEpisodeClicked() {
        val value = episode.value
        if (value == null || value.presentationUrl == null) return
        shareUseCase(value.id, value.presentationUrl)
    }

    /**
     * Toggles the played flag; unlike queue and bookmark, it reports no result back.
     */
    internal fun onMarkAsPlayedClicked() {
        episode.value?.id?.let { id -> appScope.launch { markAsPlayedUseCase(id, !hasBeenPlayed.value) } }
    }

    /**
     * Suspends until the episode has loaded, because series is built on the non-null episode. It
     * stops silently when the episode has no series.
     */
    internal fun onGetNotifiedToggled(resultCallback: (Boolean) -> Unit) {
        appScope.launch {
            val series = series.firstOrNull() ?: return@launch
            val favoriteState = favoriteState.firstOrNull() ?: return@launch

            // Targets the series' umbrellaIdOrSeriesId and inverts the current notify flag.
            getNotifiedUseCase(series.umbrellaIdOrSeriesId, !favoriteState.notify, resultCallback = resultCallback)
        }
    }

    /**
     * Same lookup as onGetNotifiedToggled, but it flips isFavorite instead of notify.
     */
    internal fun onFollowToggled(resultCallback: (Boolean) -> Unit) {
        appScope.launch {
            val series = series.firstOrNull() ?: return@launch
            val favoriteState = favoriteState.firstOrNull() ?: return@launch

            followUseCase(series.umbrellaIdOrSeriesId, !favoriteState.isFavorite, resultCallback)
        }
    }

    /**
     * Closes the sheet by popping the navigation back stack.
     */
    fun dismissSheet() = this.popBackStack()

    /**
     * Left empty, so this view model adds no snackbar event listener of its own.
     */
    override fun initializeSnackbarEventsListener() {}

}
