/*
 * Builds the state and handlers behind the "your sound" screen: the profile name, the followed
 * series and a paged list of followed episodes. Followed series come from FollowManager and are
 * turned into clickable items that are tracked, then combined with the login state into one
 * StateFlow. Followed episodes are paged, cut down to episode spots and rebuilt whenever the retry
 * flow fires. All user actions go through the UiEvents object, which navigates, opens the external
 * profile page or drives audio playback.
 */
package dk.dr.radio.ui.your_sound

import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.filter
import androidx.paging.map
import dk.dr.radio.NavGraphDirections
import dk.dr.radio.R
import dk.dr.radio.business2.FollowManager
import dk.dr.radio.core.DRViewModel2
import dk.dr.radio.core.managers.LoginManager
import dk.dr.radio.core.managers.LoginReason
import dk.dr.radio.core.paging.pagingError
import dk.dr.radio.core.navigateTo
import dk.dr.radio.core.startActivity
import dk.dr.radio.core.tracking.DRTracker
import dk.dr.radio.core.tracking.EventType
import dk.dr.radio.kotlin.retryFlow
import dk.dr.radio.kotlin.RetryStateFlow
import dk.dr.radio.media.AudioServiceConnection
import dk.dr.radio.repository2.model.EpisodeModel
import dk.dr.radio.repository2.model.SpotModel
import dk.dr.radio.ui.component.spot.SpotEpisodeCell
import dk.dr.radio.ui.page.model.EpisodeCell
import dk.dr.radio.ui.usecase.ReportErrorUseCase
import dk.dr.radio.ui.your_sound.model.FollowItem
import dk.dr.radio.ui.your_sound.model.YourSoundUiState
import dk.dr.radio.ui.your_sound.model.toFollowItem
import java.util.concurrent.CancellationException
import kotlin.reflect.full.isSubclassOf
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import timber.log.Timber

class YourSoundViewModel(
    private val application: Application,
    private val loginManager: LoginManager,
    private val tracker: DRTracker,
    private val audioConnection: AudioServiceConnection,
    followManager: FollowManager,
) : DRViewModel2() {
    /**
     * Injected lazily, with this view model passed in as the Koin parameter.
     */
    private val reportErrorUseCase: ReportErrorUseCase by inject { parametersOf(this@YourSoundViewModel) }

    /**
     * Each dispatchRetry emits here, and flatMapLatest below then drops the current episode
     * pipeline and subscribes again.
     */
    private val retrier: RetryStateFlow = retryFlow()

    /**
     * getOrThrow turns a failed result into an exception, which the catch below reports as null.
     * The list is compared only on ordered (id, favorite) pairs, so changes to any other series
     * field do not rebuild the items.
     */
    private val followItems: StateFlow<List<FollowItem>?> = followManager.series.filterNotNull()
        .mapLatest { result -> result.getOrThrow() }
        .distinctUntilChangedBy { followedSeries ->
            followedSeries.map { series -> series.id to series.favorite }
        }
        .mapLatest { followedSeries ->
            followedSeries.mapIndexed { i, series ->
                toFollowItem(series) {
                    // The tracked index is one-based: tapping the third followed series logs index
                    // 3.
                    tracker.trackEvent(EventType.FAVORITE_OPENED, mapOf(Pair("index", i + 1)))
                    onSeriesClicked(series.id)
                }
            }
        }.catch<List<FollowItem>?> { e ->
            Timber.e(e, "Error fetching followed series")
            // After catch the upstream has completed, so the list stays null until WhileSubscribed
            // restarts sharing. Null is also the initial value before the first load.
            emit(null)
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), initialValue = null)

    /**
     * cachedIn keeps the loaded pages in viewModelScope, so new collectors do not reload them.
     */
    val followedEpisodes: Flow<PagingData<EpisodeCell>> =
        retrier.flatMapLatest {
            // transformLatest cancels the previous transform when FollowManager emits new paging
            // data.
            followManager.episodes.transformLatest<PagingData<SpotModel>, PagingData<EpisodeCell>> { pagingData ->
                emit(
                    pagingData.filter { spot ->
                        spot is EpisodeModel
                    }.map { spot ->
                        val result = try {
                            // Building the cell is wrapped so that one bad spot becomes a Result
                            // failure instead of escaping straight out of map.
                            Result.success(
                                SpotEpisodeCell(spot as EpisodeModel, this@YourSoundViewModel, viewModelScope, false).item
                            )
                        } catch (e: Throwable) {
                            // Cancellation is rethrown so that coroutine cancellation still
                            // propagates and is never recorded as a cell failure.
                            if (e::class.isSubclassOf(CancellationException::class)) throw e
                            Result.failure(e)
                        }
                        // A failed cell is reported as a paging error before the failure is rethrown
                        result.getOrElse { e ->
                            this@transformLatest.emit(pagingError(e))
                            throw e
                        }
                    }
                )
            }.catch { e ->
                Timber.e(e, "Error fetching followed episodes")
                // Errors upstream become a paging error item rather than ending collection with an
                // exception; onRetryFollowedEpisodes restarts the pipeline.
                emit(pagingError(e))
            }
        }.cachedIn(viewModelScope)

    /**
     * The user name appears only when logged in and non-blank. A logged-in user with the name "  "
     * gets null, the same as a logged-out user.
     */
    val uiState: StateFlow<YourSoundUiState> = combine(
        loginManager.loggedInState,
        followItems
    ) { isLoggedIn, followItems ->
        YourSoundUiState(
            userName = if (isLoggedIn) loginManager.userName.takeIf { it.isNotBlank() } else null,
            followItems = followItems,
        )
    }.stateIn(
        viewModelScope,
        started = SharingStarted.WhileSubscribed(),
        initialValue = YourSoundUiState.EMPTY,
    )

    /**
     * Handlers the screen calls; most of them only navigate to a fixed destination.
     */
    val uiEvents = object : UiEvents {
        override fun onEditProfileClicked() {
            // Requests token renewal on the next token request before the external profile page is
            // opened.
            loginManager.forceRenewalOnNextTokenRequest()
            val uri = Uri.parse("https://www.broadcaster.example/login/indstillinger")
            val query = uri.buildUpon()
                .appendQueryParameter("referName", application.getString(R.string.app_name))
                .appendQueryParameter("referBackLink", "${application.packageName}:")
                .build()
            startActivity(
                Intent(Intent.ACTION_VIEW, query)
            )
        }

        override fun onAlarmsClicked() {
            navigateTo(YourSoundFragmentDirections.actionYourSoundToAlarms())
        }

        override fun onSettingsClicked() {
            navigateTo(YourSoundFragmentDirections.actionYourSoundToSettings())
        }

        override fun onLogInClicked() {
            // The sign-in prompt suspends, so it runs in a coroutine. Its result is not used here;
            // uiState follows loggedInState.
            viewModelScope.launch {
                loginManager.promptSignInAndAwait(LoginReason.YOUR_SOUND)
            }
        }

        override fun onQueueClicked() {
            navigateTo(NavGraphDirections.actionQueue(true))
        }

        override fun onBookmarksClicked() {
            navigateTo(NavGraphDirections.actionBookmarks())
        }

        override fun onHistoryClicked() {
            navigateTo(NavGraphDirections.actionHistory())
        }

        override fun onDownloadsClicked() {
            navigateTo(NavGraphDirections.actionDownloads())
        }

        override fun onNotificationsClicked() {
            navigateTo(NavGraphDirections.actionNotifications())
        }

        override fun onFollowTitleClicked() {
            navigateTo(NavGraphDirections.actionFavorites())
        }

        override fun onExploreClicked() {
            navigateTo(NavGraphDirections.actionSearchFromRight())
        }

        override fun onEpisodeClicked(episodeCell: EpisodeCell, rowTitle: String?, rowIndex: Int) {
            navigateTo(NavGraphDirections.actionEpisodeBottomSheet(episodeCell.id))
        }

        override fun onEpisodePlayClicked(episodeId: String) {
            viewModelScope.launch {
                // first() takes one snapshot of playback. If episode "a" is current and playing,
                // tapping "a" pauses it, while tapping "b" starts "b".
                val playbackState = audioConnection.playbackState.first()
                val mediaId = playbackState.mediaId
                val isPlaying = playbackState.isPlaying
                val isCurrent = mediaId == episodeId
                if (isCurrent) {
                    if (isPlaying) {
                        audioConnection.transportControls.pause()
                    } else {
                        audioConnection.transportControls.play()
                    }
                } else {
                    playFromMediaId(episodeId)
                }
            }
        }

        // Public on the object but not part of UiEvents, so callers that only see the interface
        // cannot reach it.
        fun playFromMediaId(id: String) {
            audioConnection.transportControls.playFromMediaId(id)
        }

        override fun onEpisodeActionSheetToggled(episodeCell: EpisodeCell?) {
            // A null cell does nothing.
            episodeCell?.let {
                navigateTo(NavGraphDirections.actionEpisodeActionsBottomSheet(it.id))
            }
        }

        override fun onRetryFollowedEpisodes() {
            // Restarts the followed-episodes pipeline through the retrier.
            retrier.dispatchRetry()
        }

        override fun onReportError() {
            // Invokes the injected use case.
            reportErrorUseCase()
        }
    }

    /**
     * Called from the click lambda of each follow item.
     */
    private fun onSeriesClicked(seriesId: String) {
        navigateTo(NavGraphDirections.actionSeries(seriesId))
    }

    /**
     * The contract for every screen action the view exposes.
     */
    interface UiEvents {
        fun onEditProfileClicked()
        fun onAlarmsClicked()
        fun onSettingsClicked()
        fun onLogInClicked()
        fun onQueueClicked()
        fun onBookmarksClicked()
        fun onHistoryClicked()
        fun onDownloadsClicked()
        fun onNotificationsClicked()
        fun onFollowTitleClicked()
        fun onExploreClicked()
        fun onEpisodeClicked(episodeCell: EpisodeCell, rowTitle: String?, rowIndex: Int)
        fun onEpisodePlayClicked(episodeId: String)
        fun onEpisodeActionSheetToggled(episodeCell: EpisodeCell?)
        fun onRetryFollowedEpisodes()
        fun onReportError()
    }
}
