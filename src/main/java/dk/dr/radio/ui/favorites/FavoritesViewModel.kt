/*
 * Builds the state of the page that lists followed series. Login state and a retry trigger drive a
 * flow of list items, which is then combined with login state into one page state: not logged in,
 * loading, error, empty or success. The item flow restarts whenever login changes or a retry
 * fires, and it runs only while the page state is observed. The uiEvents handlers prompt sign-in,
 * unfollow a series, retry, report an error or open search. Item clicks record the tapped position
 * and open the series.
 */
package dk.dr.radio.ui.favorites

import dk.dr.radio.NavGraphDirections
import dk.dr.radio.R
import dk.dr.radio.business2.FollowManager
import dk.dr.radio.core.managers.LoginManager
import dk.dr.radio.core.managers.LoginReason
import dk.dr.radio.core.navigateTo
import dk.dr.radio.core.navigateUp
import dk.dr.radio.core.tracking.DRTracker
import dk.dr.radio.core.tracking.EventType
import dk.dr.radio.extension.combineTransformLatest
import dk.dr.radio.kotlin.retryFlow
import dk.dr.radio.repository2.RepositoryException
import dk.dr.radio.repository2.isCauseConnectionRelated
import dk.dr.radio.repository2.model.SeriesModel
import dk.dr.radio.repository2.model.isFavorite
import dk.dr.radio.resource.TextResource
import dk.dr.radio.resource.string
import dk.dr.radio.ui.page.SimplePageViewModel
import dk.dr.radio.ui.page.model.SimplePageUiState
import dk.dr.radio.ui.page.model.toListItemSimple
import dk.dr.radio.ui.usecase.FollowUseCase
import dk.dr.radio.ui.usecase.ReportErrorUseCase

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

import timber.log.Timber

class FavoritesViewModel(
    followManager: FollowManager,
    loginManager: LoginManager,
    private val tracker: DRTracker,
) : SimplePageViewModel() {
    override val header = string(R.string.your_sound_follow_header)
    override val canSwipeToDelete = true

    /**
     * Each value the retrier emits re-runs the combine block below. That cancels the running
     * collection of followManager.series and subscribes to it again.
     */
    private val retrier = retryFlow()
    /**
     * Holds null while logged out and before the first result, starting from the null given to
     * stateIn. It wraps a failure as a Result instead of ending the flow, so a later retry can
     * still produce values.
     */
    private val items = combineTransformLatest(
        loginManager.loggedInState,
        retrier,
    ) { loggedIn, _ ->
        if (loggedIn) {
            // Null results from the follow manager are dropped, so the page keeps its previous
            // state (Loading if nothing came yet). A failed result is thrown and reaches catch
            // below, which emits it as an error.
            followManager.series
                .mapLatest { it?.getOrThrow() }
                .filterNotNull()
                .mapLatest { favorites ->
                    Result.success(favorites.mapIndexed { idx, favorite ->
                        favorite.createFavoriteItem { onItemClick(favorite, idx) }
                    })
                }.catch { e ->
                    emit(Result.failure(e))
                    Timber.e(e, "Failed to fetch favorites")
                }
                .let { emitAll(it) }
        } else {
            // A null here still shows the login prompt, not Loading, because uiState checks login
            // before it looks at the result.
            emit(null)
        }
    }.flowOn(Dispatchers.IO)
        .stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(),
            null,
        )

    /**
     * The order of the branches matters. Login is checked first, so a logout shows the prompt at
     * once, even while items still holds an older success. After that, null means Loading and a
     * failure means Error.
     */
    override val uiState: StateFlow<SimplePageUiState> = combine(
        loginManager.loggedInState,
        items,
    ) { loggedIn, result ->
        when {
            !loggedIn -> SimplePageUiState.NotLoggedIn(
                title = string(R.string.favorites_login_title),
                message = string(R.string.favorites_login_message),
                buttonText = string(R.string.favorites_login_button_label),
            )

            result == null -> SimplePageUiState.Loading

            result.isFailure -> SimplePageUiState.Error(
                title = string(R.string.error_title_generic),
                description = string(R.string.error_body_cant_fetch_content),
                primaryAction = string(R.string.error_button_try_again),
                secondaryAction = result.exceptionOrNull().let {
                    // A connection-related RepositoryException gets no report button; any other
                    // exception, or none, gets the report-error label.
                    if (it is RepositoryException && it.isCauseConnectionRelated()) null else string(R.string.error_button_report_error)
                },
            )

            // getOrThrow cannot throw here, because failures were handled by the branch above. An
            // empty list shows the empty state with the plus icon; any other list becomes Success.
            result.getOrThrow().isEmpty() -> {
                SimplePageUiState.Empty(
                    title = string(R.string.favorites_empty_state_title),
                    description = string(R.string.favorites_empty_state_description),
                    iconRes = R.drawable.ic_plus_circle,
                    buttonText = string(R.string.favorites_empty_state_button),
                )
            }

            else -> SimplePageUiState.Success(result.getOrThrow())
        }
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(),
        SimplePageUiState.Loading
    )

    override val uiEvents: UiEvents = object : UiEvents {
        override fun onNavigationClicked() = navigateUp()

        override fun onLoginClicked() {
            viewModelScope.launch {
                loginManager.promptSignInAndAwait(LoginReason.FAVORITE)
            }
        }

        // Stops following the given id by passing false to the follow use case.
        override fun onDeleteItem(id: String, index: Int) {
            viewModelScope.launch { followUseCase(id, false) }
        }

        override fun onRetryClicked() {
            retrier.dispatchRetry()
        }

        override fun onReportErrorClicked() {
            reportErrorUseCase()
        }

        override fun onExploreClicked() {
            navigateTo(NavGraphDirections.actionSearchFromRight())
        }
    }

    /**
     * Injected lazily with this view model as a parameter. Although it is declared after uiEvents,
     * it is read only inside handlers that run after construction.
     */
    private val followUseCase: FollowUseCase by inject { parametersOf(this) }

    private val reportErrorUseCase: ReportErrorUseCase by inject { parametersOf(this) }

    private fun SeriesModel.createFavoriteItem(onItemClick: () -> Unit) = toListItemSimple(
        onClick = { onItemClick() },
        onSecondaryClick = {
            viewModelScope.launch {
                // Toggles the follow state by passing the opposite of the series' current favorite
                // flag. It uses umbrellaIdOrSeriesId, whereas opening the series uses id.
                followUseCase(umbrellaIdOrSeriesId, !favorite.isFavorite)
            }
        },
    )

    private fun onItemClick(item: SeriesModel, index: Int) {
        // The tracked position is 1-based: the item at idx 0 is reported as index 1.
        tracker.trackEvent(EventType.FAVORITE_OPENED, mapOf("index" to index + 1))
        navigateTo(
            NavGraphDirections.actionSeries(item.id)
        )
    }
}
