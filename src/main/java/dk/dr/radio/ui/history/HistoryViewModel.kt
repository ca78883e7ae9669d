/*
 * Builds the history page state from the repository's played episodes, turning each one into a
 * clickable list item and folding success, emptiness or failure into one StateFlow that starts as
 * Loading. A retry flow drives loading: each retry restarts the episode stream, and errors are
 * wrapped as Result failures rather than ending the outer flow. UI callbacks navigate, retry,
 * report errors or delete an item's progress. Deletion tracks the removal, reads the episode,
 * clears its progress and sends a snackbar event carrying the old position.
 */
package dk.dr.radio.ui.history

import dk.dr.radio.NavGraphDirections
import dk.dr.radio.R
import dk.dr.radio.business2.MediaManager
import dk.dr.radio.core.managers.SnackbarEvent
import dk.dr.radio.core.managers.SnackbarManager
import dk.dr.radio.core.navigateTo
import dk.dr.radio.core.navigateUp
import dk.dr.radio.core.tracking.DRTracker
import dk.dr.radio.core.tracking.EventType
import dk.dr.radio.extension.orNow
import dk.dr.radio.kotlin.retryFlow
import dk.dr.radio.media.AudioServiceConnection
import dk.dr.radio.repository2.EpisodesRepository
import dk.dr.radio.repository2.RepositoryException
import dk.dr.radio.repository2.isCauseConnectionRelated
import dk.dr.radio.repository2.model.EpisodeModel
import dk.dr.radio.resource.TextResource
import dk.dr.radio.resource.string
import dk.dr.radio.ui.page.SimplePageViewModel
import dk.dr.radio.ui.page.model.ListItemSimple
import dk.dr.radio.ui.page.model.SimplePageUiState
import dk.dr.radio.ui.page.model.toListItemSimple
import dk.dr.radio.ui.page.withDynamicProgress
import dk.dr.radio.ui.usecase.ReportErrorUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

/**
 * A [ViewModel] that provides UI state for the history page.
 */
class HistoryViewModel(
    private val episodesRepository: EpisodesRepository,
    private val tracker: DRTracker,
    private val mediaManager: MediaManager,
    private val audioServiceConnection: AudioServiceConnection,
    private val snackbarManager: SnackbarManager,
) : SimplePageViewModel() {

    /**
     * Resolved lazily through Koin, with this view model passed as the injection parameter.
     */
    private val reportErrorUseCase: ReportErrorUseCase by inject { parametersOf(this) }

    override val header: TextResource =
        string(R.string.your_sound_history_title)

    /**
     * Lets the page offer swipe-to-delete, whose callback reaches onDeleteItem below.
     */
    override val canSwipeToDelete = true

    /**
     * Each dispatchRetry makes this flow emit again, which restarts the loading in items.
     */
    private val retrier = retryFlow()

    /**
     * transformLatest cancels the running repository collection whenever the retrier emits, and
     * flowOn moves all upstream work onto the IO dispatcher.
     */
    private val items: Flow<Result<List<ListItemSimple>>> = retrier.transformLatest {
        // The catch sits on the inner stream only, so a failure emits one Result.failure and ends
        // that stream while the outer retrier stays alive for a later retry.
        emitAll(
            episodesRepository.getPlayed()
                .withDynamicProgress(audioServiceConnection)
                .mapLatest { episodes ->
                    val items = episodes.mapIndexed { i, episode ->
                        createHistoryItem(episode) { onEpisodeClick(episode, i) }
                    }
                    // The index i from mapIndexed is captured in each click lambda, so tracking
                    // later reports the item's position at the time the list was built.
                    Result.success(items)
                }
                .catch { emit(Result.failure(it)) }
        )
    }.flowOn(Dispatchers.IO)

    /**
     * WhileSubscribed stops collecting the repository when no one observes, and Loading is shown
     * until the first result arrives.
     */
    override val uiState: StateFlow<SimplePageUiState> = items.mapLatest { result ->
        result.fold(
            onSuccess = { items ->
                if (items.isEmpty()) {
                    SimplePageUiState.Empty(
                        title = string(R.string.history_empty_state_title),
                        description = string(R.string.history_empty_state_description),
                        iconRes = R.drawable.ic_clock,
                        buttonText = string(R.string.history_empty_state_button),
                    )
                } else {
                    SimplePageUiState.Success(items = items)
                }

            },
            onFailure = { exception ->
                SimplePageUiState.Error(
                    title = string(R.string.error_title_generic),
                    description = string(R.string.error_body_cant_fetch_content),
                    primaryAction = string(R.string.error_button_try_again),
                    secondaryAction = if (
                        exception is RepositoryException && exception.isCauseConnectionRelated()
                    ) {
                        // Connection-related repository failures hide the report button; any other
                        // exception offers it.
                        null
                    } else {
                        string(R.string.error_button_report_error)
                    }
                )
            }
        )
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), SimplePageUiState.Loading)

    override val uiEvents: UiEvents = object : UiEvents {
        override fun onNavigationClicked() =
            navigateUp()

        override fun onRetryClicked() =
            retrier.dispatchRetry()

        override fun onReportErrorClicked() =
            reportErrorUseCase()

        override fun onExploreClicked() =
            navigateTo(NavGraphDirections.actionSearchFromRight())

        override fun onDeleteItem(id: String, index: Int) {
            viewModelScope.launch {
                // Launched in viewModelScope because deleteProgress suspends, so the work is
                // cancelled along with the view model.
                deleteProgress(id, index)
            }
        }
    }

    private fun onEpisodeClick(episode: EpisodeModel, index: Int) {
        // The index is zero-based, so the first row is tracked as "1".
        tracker.trackEvent(EventType.EPISODE_OPENED, mapOf("index" to "${index + 1}"))

        navigateTo(NavGraphDirections.actionEpisodeBottomSheet(episode.id))
    }

    private suspend fun deleteProgress(id: String, index: Int) {
        tracker.history.trackProgressRemoved(
            oneBasedIndex = index + 1,
            tab = DRTracker.Feature.Tab.YOUR_PAGE,
            spotTrackingType = DRTracker.Feature.SpotTrackingType.EPISODE
        )

        // Read before deleteProgress runs, so the event carries the position and last-played time
        // from before the deletion; firstOrNull yields null if the flow completes without
        // emitting.
        val episode = episodesRepository.get(id, forceRemote = true).firstOrNull()
        mediaManager.deleteProgress(id)
        // With a null episode, the position falls back to 0 ms and lastPlayed goes through orNow.
        snackbarManager.sendSnackbarEvent(
            SnackbarEvent.HistoryRemoved(
                episodeId = id,
                episodePos = episode?.position?.toMillis() ?: 0L,
                episodeLastPlayed = episode?.lastPlayed.orNow()
            )
        )
    }

    /**
     * The primary click runs the caller's lambda, which carries the list index, while the
     * secondary click opens the episode actions sheet.
     */
    private fun createHistoryItem(episode: EpisodeModel, onItemClick: () -> Unit) =
        episode.toListItemSimple(
            onClick = { onItemClick() },
            onSecondaryClick = {
                navigateTo(NavGraphDirections.actionEpisodeActionsBottomSheet(episode.id))
            },
        )
}
