/*
 * Builds the recent-listening row as a StateFlow of SpotRow whose shape depends on login state:
 * logged-out users get a login prompt, and logged-in users get an empty message, an error card or
 * up to ten in-progress items marked with the current playback id. The row starts as Loading and
 * is shared in the given scope while subscribed. Item taps either pause the item already playing
 * or track the click and start playback. Secondary taps track the removal, clear the saved
 * progress and show a snackbar whose action restores what was removed.
 */
package dk.dr.radio.ui.recent

import dk.dr.radio.R
import dk.dr.radio.api2.NoInternetException
import dk.dr.radio.business2.MediaManager
import dk.dr.radio.core.SingleEventActionHandler
import dk.dr.radio.core.showSnackbar
import dk.dr.radio.core.managers.LoginManager
import dk.dr.radio.core.managers.LoginReason
import dk.dr.radio.core.tracking.DRTracker
import dk.dr.radio.core.tracking.PageTrackingData
import dk.dr.radio.core.tracking.PageTrackingManager
import dk.dr.radio.core.tracking.TrackingExtra
import dk.dr.radio.core.tracking.toScreenType
import dk.dr.radio.core.ui.model.RowComposeItem
import dk.dr.radio.extension.DEFAULT_WHILE_SUBSCRIBED
import dk.dr.radio.extension.orNow
import dk.dr.radio.kotlin.RetryStateFlow
import dk.dr.radio.kotlin.retryFlow
import dk.dr.radio.repository2.ChannelsRepository
import dk.dr.radio.repository2.MediaRepository
import dk.dr.radio.repository2.model.ChannelModel
import dk.dr.radio.repository2.model.EpisodeModel
import dk.dr.radio.repository2.model.ListModel
import dk.dr.radio.repository2.model.SpotModel
import dk.dr.radio.repository2.model.getRecentOnClickTracking
import dk.dr.radio.resource.TextResource
import dk.dr.radio.resource.drawable
import dk.dr.radio.resource.string
import dk.dr.radio.ui.page.model.SpotRow
import dk.dr.radio.ui.page.model.toSmallSpotItem
import dk.dr.radio.ui.usecase.ReportErrorUseCase

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.retryWhen
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch

import org.koin.core.Koin
import org.koin.core.parameter.parametersOf

import timber.log.Timber

/**
 * The opt-in is needed because the row pipeline uses transformLatest and mapLatest.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class RecentSubComposeItem(
    list: ListModel,
    coroutineScope: CoroutineScope,
    private val actionHandler: SingleEventActionHandler,
    private val trackingExtra: TrackingExtra,
    private val pageTrackingData: PageTrackingData,
    koin: Koin,
    private val tracker: DRTracker,
    private val loginManager: LoginManager,
    private val mediaManager: MediaManager,
    private val mediaRepository: MediaRepository,
    private val channelsRepository: ChannelsRepository,
    private val pageTrackingManager: PageTrackingManager,
) : RowComposeItem(coroutineScope), SingleEventActionHandler by actionHandler {
    /**
     * Resolved lazily from Koin with this item as its parameter, so the use case is only created
     * the first time the report-error button is pressed.
     */
    private val reportErrorUseCase by koin.inject<ReportErrorUseCase> { parametersOf(this) }
    /**
     * The error branch suspends on this flow, and each dispatchRetry from the error card wakes it
     * so the repository flow is collected again.
     */
    private val retrier: RetryStateFlow = retryFlow()

    /**
     * These delegate to the list on every read and feed the spot-click tracking call in
     * onItemClick.
     */
    val listDisplayType by list::displayType
    val listId by list::id
    val splitTestId by list::splitTestId
    val thinkUseCaseId by list::thinkUseCaseId
    val thinkUseCaseVariantId by list::thinkUseCaseVariantId
    val listTitle by list::title

    /**
     * Only LARGE_SPOT_ROW makes the row large, and the flag is passed to every item and to the
     * content row.
     */
    private val isLarge: Boolean = list.displayType == SpotModel.DisplayTypeModel.LARGE_SPOT_ROW

    // Id of the media that is currently playing, or null when playback is paused or stopped
    private val currentlyPlayingId = audioServiceConnection.playbackState.mapLatest { state ->
        if (state.isPlaying) state.mediaId else null
    }

    /**
     * transformLatest cancels the inner collection whenever login state changes, so logging out
     * stops the in-progress query and the row switches to the login prompt.
     */
    override val row: StateFlow<SpotRow> = loginManager.loggedInState.transformLatest<Boolean, SpotRow> { isLoggedIn ->
        if (isLoggedIn) {
            // At most 10 in-progress items are requested, and the row is rebuilt each time the
            // repository emits a new list.
            emitAll(
                mediaRepository.getItemsInProgress(10).transformLatest<List<SpotModel>, SpotRow> { items ->
                    if (items.isEmpty()) {
                        // An empty list gives an empty-state row with a message instead of a
                        // content row with no items.
                        emit(
                            SpotRow.Empty(
                                id = list.id,
                                title = list.title,
                                description = string(R.string.recent__empty__message)
                            )
                        )
                    } else {
                        // combine rebuilds the items whenever either the mapped items or the
                        // playing id changes, so the play indicator follows playback without
                        // refetching. The lambda parameters shadow the outer items and
                        // currentlyPlayingId. Positions are one-based, so the third item is
                        // reported as position 3.
                        emitAll(
                            combine(
                                items.itemsToFlow(list.id),
                                currentlyPlayingId,
                            ) { items, currentlyPlayingId ->
                                items.mapIndexed { index, item ->
                                    val isPlaying = currentlyPlayingId == item.id

                                    // The play indicator is shown only for channels, but the click
                                    // handler gets isPlaying for every item type, so tapping an
                                    // episode that is playing also pauses it.
                                    item.toSmallSpotItem(
                                        onClick = { onItemClick(item, index + 1, isPlaying) },
                                        onSecondaryClick = { removeProgress(item, index + 1) },
                                        isLarge = isLarge,
                                        isRecentPlaying = true,
                                        isPlaying = item is ChannelModel && isPlaying,
                                    )
                                }
                            }.mapLatest { items ->
                                SpotRow.Content(
                                    list.id,
                                    list.title,
                                    items,
                                    isLarge,
                                    true,
                                    null
                                )
                            }
                        )
                    }
                }
                    .retryWhen { cause, _ ->
                        Timber.e(cause, "Failed to fetch recent content")
                        // retryWhen catches failures anywhere upstream and emits the error card
                        // into the same collector, so the row shows the error instead of the flow
                        // failing.
                        emit(
                            SpotRow.Error(
                                id = list.id,
                                title = list.title,
                                errorTitle = string(R.string.error_title_generic),
                                errorDescription = string(R.string.error_body_cant_fetch_content),
                                primaryButtonText = string(R.string.error_button_try_again),
                                secondaryButtonText = if (cause is NoInternetException) {
                                    // A NoInternetException hides the report option, so only other
                                    // failures offer the report-error label.
                                    TextResource.EMPTY
                                } else {
                                    string(R.string.error_button_report_error)
                                },
                                onRetryClick = retrier::dispatchRetry,
                                onReportErrorClick = { reportErrorUseCase() }
                            )
                        )

                        // The retrier replays its current value to new collectors, so drop(1)
                        // makes first() suspend until the next dispatchRetry. Without it, first()
                        // would return at once and the query would retry in a tight loop.
                        retrier.drop(1).first()

                        // Returning true always resubscribes, so there is no retry limit, but each
                        // attempt waits for the user to press retry.
                        true
                    }
            )
        } else {
            // Logged-out users see a login card instead of any repository data.
            emit(
                SpotRow.Login(
                    id = list.id,
                    title = list.title,
                    onLoginClick = ::onLoginClick
                )
            )
        }
    }.stateIn(coroutineScope, SharingStarted.DEFAULT_WHILE_SUBSCRIBED, SpotRow.Loading(list.id, list.title))

    /**
     * The position is one-based, as produced by the row builder.
     */
    private fun onItemClick(item: SpotModel, position: Int, isPlaying: Boolean) {
        // An item without an id is ignored, because playback needs a media id.
        val id = item.id ?: return

        // Tapping the item that is already playing pauses it and skips tracking and playback.
        if (isPlaying) {
            audioServiceConnection.transportControls.pause()

            return
        }

        // This is null when the tracking source matches no tab, and the null is passed on to the
        // item's own tracking.
        val tab = DRTracker.Feature.Tab.entries.find { it.value == trackingExtra.source }

        val contentType = pageTrackingData.contentType
        // Spot clicks are only tracked when the page has a content type. itemIndex turns the
        // one-based position back into a zero-based index.
        if (contentType != null) {
            pageTrackingManager.trackSpotClicked(
                item = item,
                rowTitle = listTitle,
                displayType = listDisplayType,
                rowIndex = pageTrackingData.rowIndex,
                itemIndex = position - 1,
                listId = listId,
                splitTestId = splitTestId,
                thinkUseCaseId = thinkUseCaseId,
                thinkUseCaseVariantId = thinkUseCaseVariantId,
                listTitle = listTitle,
                screenType = contentType.toScreenType(),
                featureName = pageTrackingData.featureName,
            )
        }

        // Item-specific tracking runs only when the item supplies one.
        item.getRecentOnClickTracking(position, tracker, tab)?.invoke()

        // Playback starts by media id, and the tracking extras are attached as a bundle.
        audioServiceConnection.transportControls.playFromMediaId(
            id,
            trackingExtra.toBundle()
        )
    }

    /**
     * The index is the one-based position shown in the row.
     */
    private fun removeProgress(item: SpotModel, index: Int) {
        val recentTab = DRTracker.Feature.Tab.entries.find { it.value == trackingExtra.source }
        // The removal event is tracked only when the source matches a known tab, and items that
        // are not episodes are reported as channels.
        if (recentTab != null) {
            tracker.recent.trackProgressRemoved(
                oneBasedIndex = index,
                tab = recentTab,
                spotTrackingType = if (item is EpisodeModel) DRTracker.Feature.SpotTrackingType.EPISODE else DRTracker.Feature.SpotTrackingType.CHANNEL
            )
        }

        // The removal runs in a coroutine because the repository calls suspend. Only episodes and
        // channels are handled, so other item types change nothing.
        coroutineScope.launch {
            when (item) {
                is EpisodeModel -> {
                    mediaManager.deleteProgress(item.id)

                    // The snackbar action restores the captured position and last-played time (or
                    // now if there was none), stored both locally and remotely.
                    showRemoveSnackbar {
                        // A new coroutine is launched because the snackbar listener is not a
                        // suspend function.
                        coroutineScope.launch {
                            mediaManager.storeProgress(
                                item.id,
                                item.position.toMillis(),
                                MediaManager.StoringStrategy.LOCAL_AND_REMOTE,
                                item.lastPlayed.orNow()
                            )
                        }
                    }
                }
                is ChannelModel -> {
                    // Clearing the played mark removes the channel from the recent list, and the
                    // action below restores its last-played time, or now if it had none.
                    channelsRepository.clearChannelPlayed(item.id)

                    showRemoveSnackbar {
                        coroutineScope.launch {
                            channelsRepository.updateChannelLastPlayed(item.id, item.lastPlayTime.orNow())
                        }
                    }
                }
            }
        }
    }

    /**
     * Both removal branches share this snackbar and differ only in the listener that undoes the
     * removal.
     */
    private fun showRemoveSnackbar(onRegret: () -> Unit) = actionHandler.showSnackbar(
        message = string(R.string.snackbar__recent__message__removed),
        icon = drawable(R.drawable.ic_remove_24dp),
        actionText = string(R.string.snackbar__common__action__regret),
        listener = onRegret
    )

    private fun onLoginClick() {
        // The sign-in prompt gives RESUME_PLAYING as its reason.
        loginManager.promptSignIn(LoginReason.RESUME_PLAYING)
    }
}
