/*
 * Builds the bookmarks screen's state from the user's login state and a stream of bookmarked
 * episodes, and handles the screen's user actions. The private items flow restarts whenever the
 * login state changes or a retry is dispatched. It turns the episodes into list items, or into a
 * failure result. uiState then combines items with the login state to choose NotLoggedIn, Loading,
 * Error, Empty or Success. Both flows are shared only while something subscribes. The UI callbacks
 * feed back into this pipeline: retry triggers the retrier, delete removes the bookmark through
 * the use case, and login opens the sign-in prompt.
 */
package dk.dr.radio.ui.bookmarks

import dk.dr.radio.NavGraphDirections
import dk.dr.radio.R
import dk.dr.radio.business2.BookmarkManager
import dk.dr.radio.core.SingleEventActionHandler
import dk.dr.radio.core.managers.LoginManager
import dk.dr.radio.core.managers.LoginReason
import dk.dr.radio.core.navigateTo
import dk.dr.radio.core.navigateUp
import dk.dr.radio.extension.combineTransformLatest
import dk.dr.radio.kotlin.retryFlow
import dk.dr.radio.media.AudioServiceConnection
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
import dk.dr.radio.ui.usecase.BookmarkUseCase
import dk.dr.radio.ui.usecase.ReportErrorUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import timber.log.Timber

/**
 * ViewModel for the bookmarks screen, listing the logged-in user's
 * bookmarked/saved [EpisodeModel]s.
 */

class BookmarksViewModel(
    bookmarkManager: BookmarkManager,
    private val loginManager: LoginManager,
    internal val audioServiceConnection: AudioServiceConnection,
) : SimplePageViewModel() {
    /**
     * Both use cases are resolved lazily through Koin, and this view model is passed in as their
     * SingleEventActionHandler parameter.
     */
    internal val bookmarkUseCase by inject<BookmarkUseCase>(
        parameters = { parametersOf(this as SingleEventActionHandler) }
    )
    private val reportErrorUseCase by inject<ReportErrorUseCase>(
        parameters = { parametersOf(this as SingleEventActionHandler) }
    )

    override val header = string(R.string.your_sound_bookmarks_title)
    override val canSwipeToDelete = true

    /**
     * Emits on each dispatchRetry. As a combined input it re-runs the items block, and the block
     * ignores the value it emits.
     */
    private val retrier = retryFlow()

    /**
     * Null covers two cases: logged out, and logged in with no result yet. uiState tells them
     * apart using the login state. The initial value is null.
     */
    private val items: StateFlow<Result<List<ListItemSimple>>?> =
        combineTransformLatest(
            loginManager.loggedInState,
            retrier,
        ) { isLoggedIn, _ ->
            if (isLoggedIn) {
                // Each login-state change or retry cancels the previous collection and starts a
                // fresh one. Null results from the manager are dropped, so the screen keeps its
                // last list (or stays Loading) until a result arrives. A failed result is thrown
                // and reaches the catch below, which emits it as an error.
                emitAll(
                    flow = bookmarkManager.getEpisodes()
                        .mapLatest { it?.getOrThrow() }
                        .filterNotNull()
                        .withDynamicProgress(audioServiceConnection)
                        .mapLatest { episodes ->
                            Result.success(
                                episodes.map { episode ->
                                    createBookmarkItem(episode) { onItemClick(episode) }
                                }
                            )
                        }
                        .catch { error ->
                            emit(Result.failure(error))
                            // The error is emitted before it is logged. After catch the inner flow
                            // completes, so the Error state stays until a login change or a retry
                            // restarts the block.
                            Timber.e(error, "Failed to fetch bookmarks")
                        }
                )
            } else {
                // Clears any earlier list while logged out. After the next login, items stays null
                // until new data arrives, so the screen shows Loading instead of the previous
                // list.
                emit(null)
            }
        }
            .flowOn(Dispatchers.IO)
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

    /**
     * Login state is read here as well as inside items, so NotLoggedIn appears as soon as the
     * state flips, before items has re-emitted.
     */
    override val uiState: StateFlow<SimplePageUiState> =
        combine(loginManager.loggedInState, items) { isLoggedIn, result ->
            when {
                !isLoggedIn -> SimplePageUiState.NotLoggedIn(
                    title = string(R.string.bookmark_login_title),
                    message = string(R.string.bookmark_login_message),
                    buttonText = string(R.string.bookmark_login_button_label)
                )

                // Reached when logged in but no result has come yet, for example right after
                // signing in.
                result == null -> SimplePageUiState.Loading

                result.isFailure -> {
                    val exception = result.exceptionOrNull()
                    SimplePageUiState.Error(
                        title = string(R.string.error_title_generic),
                        description = string(R.string.error_body_cant_fetch_content),
                        primaryAction = string(R.string.error_button_try_again),
                        secondaryAction = when {
                            // Connection problems get no report button; only other failures can
                            // be reported.
                            exception is RepositoryException && exception.isCauseConnectionRelated() -> {
                                null
                            }

                            else -> {
                                string(R.string.error_button_report_error)
                            }
                        }
                    )
                }

                else -> {
                    // An empty success list becomes the Empty state. With zero bookmarks the Empty
                    // state is shown with the bookmark icon; with one or more bookmarks the items
                    // go into Success.
                    result.getOrThrow()
                        .takeIf { it.isNotEmpty() }
                        ?.let { SimplePageUiState.Success(it) }
                        ?: SimplePageUiState.Empty(
                            title = string(R.string.bookmark_empty_state_title),
                            description = string(R.string.bookmark_empty_state_description),
                            iconRes = R.drawable.ic_bookmark,
                            buttonText = string(R.string.bookmark_empty_state_button)
                        )
                }
            }
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), SimplePageUiState.Loading)

    override val uiEvents = object : UiEvents {
        override fun onNavigationClicked() {
            navigateUp()
        }

        override fun onExploreClicked() {
            navigateTo(NavGraphDirections.actionSearchFromRight())
        }

        override fun onLoginClicked() {
            // Launched in viewModelScope, so waiting for sign-in is cancelled if the view model is
            // cleared.
            viewModelScope.launch {
                loginManager.promptSignInAndAwait(LoginReason.SAVED_EPISODES)
            }
        }

        override fun onDeleteItem(id: String, index: Int) {
            viewModelScope.launch {
                // Only the id is used. The shown list is not edited here, so a row goes away only
                // when the episode stream emits an updated list.
                bookmarkUseCase(episodeId = id, bookmark = false)
            }
        }

        override fun onRetryClicked() {
            // Restarts the items block, which starts a fresh getEpisodes collection and replaces
            // the Error state with the new outcome.
            retrier.dispatchRetry()
        }

        override fun onReportErrorClicked() {
            reportErrorUseCase()
        }
    }

    internal fun onItemClick(episode: EpisodeModel) {
        // The primary tap opens the episode bottom sheet, keyed by the episode id.
        navigateTo(NavGraphDirections.actionEpisodeBottomSheet(episodeId = episode.id))
    }

    /**
     * The primary click is passed in rather than fixed here. The secondary click always opens the
     * actions sheet for the same episode id.
     */
    internal fun createBookmarkItem(episode: EpisodeModel, onItemClick: () -> Unit): ListItemSimple {
        return episode.toListItemSimple(
            onClick = { onItemClick() },
            onSecondaryClick = {
                navigateTo(NavGraphDirections.actionEpisodeActionsBottomSheet(episodeId = episode.id))
            },
        )
    }
}
