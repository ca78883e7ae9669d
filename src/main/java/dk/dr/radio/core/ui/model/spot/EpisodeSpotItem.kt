/*
 * Builds the reactive state and action buttons for one episode spot, starting from a snapshot
 * EpisodeModel and keeping it current through injected managers. Playback progress, bookmark,
 * follow and download state arrive as flows that are shared in the given coroutineScope only while
 * something collects them, each seeded from the episode snapshot. The progress flow feeds the
 * content descriptions and metadata, and the other flows feed primaryActions, which moreActions
 * extends. Button actions launch use cases in the same scope, and the permission contract that
 * GetNotifiedUseCase receives is registered with the action handler when the item is constructed.
 */
package dk.dr.radio.core.ui.model.spot

import androidx.activity.result.contract.ActivityResultContracts.RequestPermission

import dk.dr.radio.business2.BookmarkManager
import dk.dr.radio.business2.FollowManager
import dk.dr.radio.business2.OfflineImageManager
import dk.dr.radio.core.OnEachCreateAction
import dk.dr.radio.core.SingleEventActionHandler
import dk.dr.radio.core.ui.model.BaseSpotItemViewModel
import dk.dr.radio.media.ProgressManager
import dk.dr.radio.repository2.SeriesRepository
import dk.dr.radio.repository2.model.EpisodeModel
import dk.dr.radio.repository2.model.FavoriteState
import dk.dr.radio.repository2.model.SeriesModel
import dk.dr.radio.repository2.model.getContentDescription
import dk.dr.radio.repository2.model.getEpisodeItemContentDescription
import dk.dr.radio.repository2.model.getMetadata
import dk.dr.radio.resource.TextResource
import dk.dr.radio.ui.component.model.ActionButton
import dk.dr.radio.ui.component.model.ActionType
import dk.dr.radio.ui.download.DownloadActionSubViewModel
import dk.dr.radio.ui.download.model.DownloadActionUiState
import dk.dr.radio.ui.usecase.BookmarkUseCase
import dk.dr.radio.ui.usecase.FollowUseCase
import dk.dr.radio.ui.usecase.GetNotifiedUseCase
import dk.dr.radio.ui.usecase.MarkAsPlayedUseCase
import dk.dr.radio.ui.usecase.QueueUseCase
import dk.dr.radio.ui.usecase.ShareUseCase

import java.time.Duration

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted.Companion.WhileSubscribed
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

/**
 * The coroutineScope owns every shared flow and every launched action, so cancelling it stops both
 * the state updates and any pending clicks.
 */
class EpisodeSpotItem(
    private val episode: EpisodeModel,
    private val actionHandler: SingleEventActionHandler,
    private val coroutineScope: CoroutineScope,
) : BaseSpotItem(episode, actionHandler) {
    override val spot = episode

    /**
     * The same contract instance is handed to GetNotifiedUseCase and registered through
     * actionHandler in init.
     */
    private val requestPermission = RequestPermission()

    private val followManager: FollowManager by inject()
    private val bookmarkManager: BookmarkManager by inject()
    private val seriesRepository: SeriesRepository by inject()
    private val offlineImageManager: OfflineImageManager by inject()

    /**
     * Koin parameters bind these dependencies to this episode's id and to this item's handler and
     * scope, so each item gets its own set.
     */
    private val progressManager by inject<ProgressManager> { parametersOf(episode.id) }
    private val downloadActionSubViewModel by inject<DownloadActionSubViewModel> { parametersOf(actionHandler, episode.id, coroutineScope) }
    private val shareUseCase by inject<ShareUseCase> { parametersOf(actionHandler) }
    private val followUseCase by inject<FollowUseCase> { parametersOf(actionHandler) }
    private val getNotifiedUseCase by inject<GetNotifiedUseCase> { parametersOf(actionHandler, requestPermission) }
    private val bookmarkUseCase by inject<BookmarkUseCase> { parametersOf(actionHandler) }
    private val queueUseCase by inject<QueueUseCase> { parametersOf(actionHandler) }
    private val markAsPlayedUseCase by inject<MarkAsPlayedUseCase>()

    /**
     * Computed only on first access, from the episode id and its series id when there is one.
     */
    private val fallbackImageUri by lazy {
        offlineImageManager.getImage(spot.id, spot.series?.id)
    }

    /**
     * The flow is cold, so each collection runs a new seriesRepository lookup. An episode without
     * a series emits a single null.
     */
    val series: Flow<SeriesModel?> = flow {
        val seriesId = episode.series?.id

        if (seriesId != null) {
            emitAll(seriesRepository.get(seriesId, true))
        } else {
            emit(null)
        }
    }

    /**
     * Until a subscriber arrives, and after the last one leaves, these flows hold the snapshot
     * values from the episode. isPlayingFlow and isEnqueued start at false instead.
     */
    val progressFractionFlow: StateFlow<Float> =
        progressManager.progressFraction.stateIn(coroutineScope, WhileSubscribed(), episode.progressFraction)

    val positionFlow: StateFlow<Duration?> =
        progressManager.progress.stateIn(coroutineScope, WhileSubscribed(), episode.position)

    val hasBeenPlayedFlow: StateFlow<Boolean> =
        progressManager.hasBeenPlayed.stateIn(coroutineScope, WhileSubscribed(), episode.hasBeenPlayed)

    /**
     * The description is rebuilt from a copy whose position is replaced by the latest position.
     * mapLatest drops a rebuild still in progress when a newer position arrives. Until
     * positionFlow is subscribed, the unmodified episode supplies the initial value.
     */
    val contentDescriptionFlow: StateFlow<TextResource> = positionFlow
        .mapLatest { episode.copy(position = it ?: episode.position).getContentDescription() }
        .stateIn(scope = coroutineScope, started = WhileSubscribed(), initialValue = episode.getContentDescription())

    /**
     * Follows the same scheme as contentDescriptionFlow, using the episode-item wording.
     */
    val episodeItemContentDescriptionFlow: StateFlow<TextResource> = positionFlow
        .mapLatest { episode.copy(position = it ?: episode.position).getEpisodeItemContentDescription() }
        .stateIn(scope = coroutineScope, started = WhileSubscribed(), initialValue = episode.getEpisodeItemContentDescription())

    /**
     * Each call creates a separate StateFlow, so callers should keep and reuse the one they
     * receive for a given size.
     */
    fun getMetadataFlow(size: BaseSpotItemViewModel.Size): StateFlow<TextResource> {
        return positionFlow
            .mapLatest { episode.copy(position = it ?: episode.position).getMetadata(size) }
            .stateIn(
                scope = coroutineScope,
                started = WhileSubscribed(),
                initialValue = episode.getMetadata(size),
            )
    }

    /**
     * Seeded with the snapshot's isBookmarked. The bookmark button's checked state and its toggle
     * target are both taken from this value.
     */
    private val isBookmarkedFlow = bookmarkManager.isBookmarked(episode.id)
        .stateIn(scope = coroutineScope, started = WhileSubscribed(), initialValue = episode.isBookmarked)

    /**
     * With replay = 1, a new collector gets the latest state at once, and onFollowToggled relies
     * on this. The id is the umbrella id when present, otherwise the series id.
     */
    val favoriteState: SharedFlow<FavoriteState> =
        flow { emitAll(followManager.favoriteState(episode.umbrella?.id ?: episode.series?.id ?: "")) }
            .shareIn(scope = coroutineScope, started = WhileSubscribed(), replay = 1)

    val isPlayingFlow: StateFlow<Boolean> =
        progressManager.isPlaying.stateIn(coroutineScope, WhileSubscribed(), false)

    private val isEnqueued: StateFlow<Boolean> =
        progressManager.isEnqueued.stateIn(coroutineScope, WhileSubscribed(), false)

    val downloadUiStateFlow: StateFlow<DownloadActionUiState> =
        downloadActionSubViewModel.uiState

    /**
     * Rebuilt whenever the download state or the enqueued state changes. Each button captures the
     * values that were current at build time.
     */
    val primaryActions: Flow<List<ActionButton>> =
        combine(downloadUiStateFlow, isEnqueued) { downloadActionState, enqueued ->
            buildList {
                // The download button is shown only while the sub view model reports that the item
                // can be downloaded. Its click goes straight to the sub view model.
                if (downloadActionState.downloadable) {
                    add(
                        ActionButton(
                            type = ActionType.DOWNLOAD,
                            action = downloadActionSubViewModel::onClicked,
                        )
                    )
                }

                // The captured enqueued value decides the direction of the request: a queued
                // episode is removed, and an episode not in the queue is added.
                if (episode.isPlayable) {
                    add(
                        ActionButton(
                            type = ActionType.QUEUE,
                            checked = enqueued,
                            action = { onQueueClicked(enqueued, it) }
                        )
                    )
                }

                // The button is shown whenever the episode is shareable, but onShareEpisodeClicked
                // does nothing when the episode has no presentationUrl.
                if (episode.isShareable) {
                    add(
                        ActionButton(
                            type = ActionType.SHARE,
                            action = { onShareEpisodeClicked(episode) }
                        )
                    )
                }
            }
        }

    /**
     * The buttons are ordered download, queue, bookmark, share, mark as played, get notified,
     * follow. Entries that are absent from primaryActions are dropped. For example, a playable
     * episode that cannot be downloaded or shared yields five buttons: queue, bookmark, mark as
     * played, get notified and follow.
     */
    val moreActions: Flow<List<ActionButton>> =
        combine(
            primaryActions,
            hasBeenPlayedFlow,
            isBookmarkedFlow,
            favoriteState,
        ) { primaryActions, hasBeenPlayed, isBookmarked, favoriteState ->
            listOf(
                primaryActions.firstOrNull { it.type == ActionType.DOWNLOAD },
                primaryActions.firstOrNull { it.type == ActionType.QUEUE },
                ActionButton(
                    type = ActionType.BOOKMARK,
                    checked = isBookmarked,
                    action = { onBookmarkClicked(episode.id, !isBookmarked) }
                ),
                primaryActions.firstOrNull { it.type == ActionType.SHARE },
                ActionButton(
                    type = ActionType.MARK_AS_PLAYED,
                    checked = hasBeenPlayed,
                    action = { onMarkAsPlayedClicked(episode.id, !hasBeenPlayed) }
                ),
                ActionButton(
                    type = ActionType.GET_NOTIFIED,
                    checked = favoriteState.notify,
                    action = ::onGetNotifiedToggled,
                ),
                ActionButton(
                    type = ActionType.FOLLOW,
                    checked = favoriteState.isFavorite,
                    action = ::onFollowToggled,
                ),
            ).filterNotNull()
        }

    /**
     * Registers the contract as soon as the item is constructed, so it is in place before any
     * get-notified click can use it.
     */
    init {
        with(actionHandler) { OnEachCreateAction.RegisterContract(requestPermission).add() }
    }

    private fun onShareEpisodeClicked(episode: EpisodeModel) {
        val shareUrl = episode.presentationUrl ?: return
        shareUseCase.invoke(episode.id, shareUrl)
    }

    /**
     * A null resultCallback is replaced with a no-op, so the use case always receives a callback.
     */
    private fun onQueueClicked(enqueued: Boolean, resultCallback: ((Boolean) -> Unit)?) {
        coroutineScope.launch {
            queueUseCase.invoke(
                episodeIdOrSlug = episode.id,
                add = !enqueued,
                resultCallback = resultCallback ?: {},
            )
        }
    }

    private fun onBookmarkClicked(episodeId: String, bookmark: Boolean) {
        coroutineScope.launch {
            bookmarkUseCase.invoke(episodeId, bookmark)
        }
    }

    private fun onMarkAsPlayedClicked(episodeId: String, markAsPlayed: Boolean) {
        coroutineScope.launch {
            markAsPlayedUseCase.invoke(episodeId, markAsPlayed)
        }
    }

    /**
     * Reads the first series emission, which is a fresh repository lookup. When the episode has no
     * series, the function returns without calling the use case or the callback.
     */
    internal fun onGetNotifiedToggled(resultCallback: ((Boolean) -> Unit)?) {
        coroutineScope.launch {
            val series = series.firstOrNull() ?: return@launch

            // The notify value is the inverse of the series' stored favorite setting. It is null
            // when the series has no favorite.
            getNotifiedUseCase.invoke(
                seriesIdOrSlug = series.umbrellaIdOrSeriesId,
                notify = series.favorite?.notify?.not(),
                resultCallback = resultCallback ?: {},
            )
        }
    }

    /**
     * Needs both the series, for its umbrella-or-series id, and the latest favorite state. If
     * either is missing, the function returns without calling the use case.
     */
    internal fun onFollowToggled(resultCallback: ((Boolean) -> Unit)?) {
        coroutineScope.launch {
            val series = series.firstOrNull() ?: return@launch
            val favoriteState = favoriteState.firstOrNull() ?: return@launch

            // Requests the opposite of the current favorite state, so a series that is already
            // followed is unfollowed.
            followUseCase.invoke(
                seriesIdOrSlug = series.umbrellaIdOrSeriesId,
                follow = favoriteState.isFavorite.not(),
                resultCallback = resultCallback ?: {},
            )
        }
    }
}
