/*
 * Builds one horizontal row of recently played content for the radio app's list UI. A single state
 * flow combines login status, recent live channels and up to 20 in-progress episodes, then reduces
 * them to Loading, Login, Empty, Error or Content. The items flow maps that state to the row's
 * child view models. When the state flow fails, it shows an error item and waits for the retry
 * button before it subscribes again.
 */
package dk.dr.radio.ui.recent

import androidx.recyclerview.widget.RecyclerView

import dk.dr.radio.R
import dk.dr.radio.api2.NoInternetException
import dk.dr.radio.business2.LiveChannelsManager
import dk.dr.radio.business2.model.LiveChannel
import dk.dr.radio.core.SingleEventActionHandler
import dk.dr.radio.core.managers.LoginManager
import dk.dr.radio.core.tracking.TrackingExtra
import dk.dr.radio.core.ui.model.CollectionItemViewModel
import dk.dr.radio.core.ui.model.EmptyItemViewModel
import dk.dr.radio.core.ui.model.ErrorItemViewModel
import dk.dr.radio.core.ui.model.ProgressIndicatorItemViewModel
import dk.dr.radio.core.ui.model.RowItemViewModel
import dk.dr.radio.extension.DEFAULT_WHILE_SUBSCRIBED
import dk.dr.radio.extension.orNow
import dk.dr.radio.kotlin.ShortQuadruple
import dk.dr.radio.kotlin.retryFlow
import dk.dr.radio.repository2.EpisodesRepository
import dk.dr.radio.repository2.model.EpisodeModel
import dk.dr.radio.repository2.model.ProgressModel
import dk.dr.radio.repository2.model.RectificationModel
import dk.dr.radio.resource.DimensionResource
import dk.dr.radio.resource.TextResource
import dk.dr.radio.resource.dimension
import dk.dr.radio.resource.string
import dk.dr.radio.ui.component.PaddingResource
import dk.dr.radio.ui.usecase.ReportErrorUseCase

import io.brivafen.mvvm.list.ItemViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.retryWhen
import kotlinx.coroutines.flow.stateIn

import org.koin.core.Koin
import org.koin.core.parameter.parametersOf

import timber.log.Timber

class RecentSubViewModel(
    coroutineScope: CoroutineScope,
    actionHandler: SingleEventActionHandler,
    private val trackingExtra: TrackingExtra,
    title: String?,
    channelsManager: LiveChannelsManager,
    episodesRepository: EpisodesRepository,
    koin: Koin,
    loginManager: LoginManager,
) : RowItemViewModel, SingleEventActionHandler by actionHandler {
    /**
     * Injected lazily with this row as a parameter, so it is first resolved when the error item's
     * secondary button is clicked.
     */
    private val reportErrorUseCase: ReportErrorUseCase by koin.inject { parametersOf(this) }

    /**
     * combine emits only after each of the four sources has emitted at least once; until then
     * stateIn holds the Loading initial value.
     */
    private val state = combine(
        loginManager.isReady,
        loginManager.loggedInState,
        channelsManager.getRecent(),
        episodesRepository.getByProgressState(ProgressModel.StateModel.IN_PROGRESS, 20),
    ) { isReady, isLoggedIn, channels, episodes ->
        when {
            // Being logged in takes precedence, so isReady is only checked when the user is not
            // logged in: ready gives Login, and not ready gives Loading.
            isLoggedIn -> {
                // Episodes with a BLOCKED rectification are removed before the empty check, so a
                // user whose only recent items are blocked episodes gets Empty.
                val filteredEpisodes = episodes.filterNot { episodeModel ->
                    episodeModel.rectification?.status == RectificationModel.StatusModel.BLOCKED
                }

                if (filteredEpisodes.isEmpty() && channels.isEmpty()) {
                    State.Empty
                } else {
                    (filteredEpisodes + channels)
                        .sortedByDescending { subViewModel ->
                            when (subViewModel) {
                                is EpisodeModel -> subViewModel.lastPlayed.orNow()
                                is LiveChannel -> subViewModel.lastPlayed.orNow()
                                else -> throw IllegalArgumentException("Invalid sorting type $subViewModel")
                            }
                        }
                        .mapIndexed { index, item ->
                            val parameters =
                                { parametersOf(coroutineScope, actionHandler, item, trackingExtra.buildUpon().setIndex(index).build()) }
                            // The index is set in the tracking extra before take(10), so the first
                            // ten items carry indices 0 to 9 in newest-first order. For example, a
                            // channel played at 11:00 gets index 0 ahead of an episode played at
                            // 10:00. Sub view models are still created for every sorted item,
                            // including those that take(10) then drops.
                            when (item) {
                                is EpisodeModel -> koin.get<RecentEpisodeSubViewModel>(parameters = parameters)
                                is LiveChannel -> koin.get<RecentChannelSubViewModel>(parameters = parameters)
                                else -> throw IllegalArgumentException("Invalid type $item")
                            }
                        }.take(10)
                        .let(State::Content)
                }
            }

            isReady -> {
                State.Login
            }

            else -> {
                State.Loading
            }
        }
    }.retryWhen { throwable, _ ->
        // Show the error, then wait for a retry request before resubscribing
        Timber.e(throwable, "Failed to fetch recent content")
        emit(State.Error(throwable))
        // drop(1) skips the first value the retrier emits, so first() suspends until a later
        // emission, which the error item's primary button triggers through dispatchRetry.
        retrier.drop(1).first()
        true
    }.stateIn(coroutineScope, SharingStarted.DEFAULT_WHILE_SUBSCRIBED, State.Loading)

    private val retrier = retryFlow()

    /**
     * A null title falls back to the recent header string resource.
     */
    override val title = MutableStateFlow(
        CollectionItemViewModel.TitleItemViewModel(
            when (title) {
                null -> R.string.recent__empty__header.string()
                else -> title.string()
            },
        )
    )

    override val items: StateFlow<List<ItemViewModel>> = state.mapLatest { state ->
        when (state) {
            State.Empty -> {
                return@mapLatest listOf(
                    EmptyItemViewModel(
                        message = R.string.recent__empty__message.string(),
                        paddingTop = DimensionResource.ZERO,
                        paddingBottom = DimensionResource.ZERO,
                    ),
                )
            }

            is State.Error -> {
                // The report action is replaced by TextResource.EMPTY only for
                // NoInternetException; every other error offers reporting.
                listOf(
                    ErrorItemViewModel(
                        title = R.string.error_title_generic.string(),
                        message = R.string.error_body_cant_fetch_content.string(),
                        primaryAction = R.string.error_button_try_again.string(),
                        secondaryAction = when (state.throwable) {
                            is NoInternetException -> TextResource.EMPTY
                            else -> R.string.error_button_report_error.string()
                        },
                        padding = dimension(R.dimen.keyline_24),
                        onPrimaryClicked = {
                            retrier.dispatchRetry()
                        },
                        onSecondaryClicked = {
                            reportErrorUseCase()
                        },
                    ),
                )
            }

            State.Loading -> {
                listOf(
                    ProgressIndicatorItemViewModel(
                        padding = dimension(R.dimen.keyline_24),
                    )
                )
            }

            // The login prompt comes from Koin, so its own state and actions live outside this
            // row.
            State.Login -> {
                listOf(
                    koin.get<LoginSubViewModel>(),
                )
            }

            is State.Content -> state.items
        }
    }.stateIn(coroutineScope, SharingStarted.DEFAULT_WHILE_SUBSCRIBED, emptyList())

    /**
     * Starts at all zeros.
     */
    override val currentPositionAndOffset = MutableStateFlow(ShortQuadruple(0, 0, 0, 0))

    /**
     * Two rows count as the same item when their current title values are equal, whatever their
     * content.
     */
    override fun isSameItemAs(other: ItemViewModel): Boolean {
        return (other as? RecentSubViewModel)?.title?.value == title.value
    }

    /**
     * Always true, so a diff never marks this row's content as changed. New children reach the row
     * only through the items flow.
     */
    override fun isSameContentAs(other: ItemViewModel): Boolean {
        return true
    }

    override fun onItemOffsetStart(
        adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>,
        position: Int,
    ): DimensionResource {
        // Only the first child sits flush at the start; each later child gets a keyline_16 gap
        // before it.
        return if (position > 0) {
            dimension(R.dimen.keyline_16)
        } else {
            DimensionResource.ZERO
        }
    }

    /**
     * Loading is also the stateIn initial value. Error keeps the throwable so the error item can
     * choose its secondary action.
     */
    sealed interface State {
        object Loading : State
        object Empty : State
        object Login : State

        @JvmInline
        value class Error(val throwable: Throwable) : State

        @JvmInline
        value class Content(val items: List<ItemViewModel>) : State
    }

    private companion object
}
