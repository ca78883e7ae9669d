/*
 * Routes snackbar requests through two hot flows so that callers without UI access can still show
 * snackbars. Callers emit a SnackbarEvent with sendSnackbarEvent, and a UI-side collector of
 * snackbarEvent passes it to showSnackbar along with its action handler. That call builds a
 * ShowSnackbar whose listener holds the event-specific action, then emits it on message for the
 * view layer to display. Neither flow replays, so only collectors active at emission time receive
 * a value.
 */
package dk.dr.radio.core.managers

import android.app.Application
import com.google.android.material.snackbar.Snackbar
import dk.dr.radio.NavGraphDirections
import dk.dr.radio.business2.FollowManager
import dk.dr.radio.business2.MediaManager
import dk.dr.radio.core.SingleEventAction
import dk.dr.radio.core.SingleEventActionHandler
import dk.dr.radio.core.navigateTo
import dk.dr.radio.core.startActivity
import dk.dr.radio.core.util.Intents
import dk.dr.radio.resource.ColorResource
import dk.dr.radio.resource.DrawableResource
import dk.dr.radio.resource.TextResource
import dk.dr.radio.ui.player.PlayerViewModel
import dk.dr.radio.ui.usecase.BookmarkUseCase
import dk.dr.radio.ui.usecase.CancelDownloadUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import timber.log.Timber

class SnackbarManager(
    private val application: Application,
    private val coroutineScope: CoroutineScope,
    private val followManager: FollowManager,
    private val mediaManager: MediaManager,
) : KoinComponent {
    /**
     * With no replay and a one-slot extra buffer, tryEmit never suspends. A value sent while
     * nobody collects is lost.
     */
    private val _message =
        MutableSharedFlow<SingleEventAction.ShowSnackbar>(extraBufferCapacity = 1)
    val message: SharedFlow<SingleEventAction.ShowSnackbar> = _message.asSharedFlow()
    private val _snackbarEvent = MutableSharedFlow<SnackbarEvent>(extraBufferCapacity = 1)
    val snackbarEvent: SharedFlow<SnackbarEvent> = _snackbarEvent.asSharedFlow()

    /**
     * Non-blocking, so it can be called from any thread or non-suspending code. The event reaches
     * only current collectors of snackbarEvent.
     */
    fun sendSnackbarEvent(event: SnackbarEvent) {
        Timber.d("Sending snackbar event: $event")
        _snackbarEvent.tryEmit(event)
    }


    /**
     * The listener runs with actionHandler as receiver, so navigateTo and startActivity act
     * through that handler.
     */
    fun showSnackbar(snackbarEvent: SnackbarEvent, actionHandler: SingleEventActionHandler) {
        Timber.d("Showing snackbar: $snackbarEvent")
        showSnackbar(
            message = snackbarEvent.message,
            duration = snackbarEvent.duration,
            anchorIdRes = snackbarEvent.anchorIdRes,
            icon = snackbarEvent.icon,
            iconTint = snackbarEvent.iconTint,
            actionText = snackbarEvent.actionText,
            listener = {
                with(actionHandler) {
                    when (snackbarEvent) {
                        is SnackbarEvent.QueueAdded, SnackbarEvent.QueueRemoved -> {
                            navigateTo(NavGraphDirections.showPlayer(PlayerViewModel.Tab.QUEUE))
                        }

                        is SnackbarEvent.BookmarkAdded -> {
                            navigateTo(NavGraphDirections.actionBookmarks())
                        }

                        is SnackbarEvent.BookmarkRemoved -> {
                            // Inside with, this is the actionHandler, so the use case is resolved
                            // with the handler as its Koin parameter.
                            val bookmarkUseCase: BookmarkUseCase by inject { parametersOf(this) }
                            // Launching with NonCancellable detaches the job from the scope's Job.
                            // The write still completes if the scope is cancelled just after the
                            // tap.
                            coroutineScope.launch(NonCancellable) {
                                bookmarkUseCase(snackbarEvent.episodeId, true)
                            }
                        }

                        is SnackbarEvent.HistoryRemoved -> {
                            // Writes the episode's saved position and last-played value back, both
                            // locally and remotely, for the removed history entry.
                            coroutineScope.launch(NonCancellable) {
                                mediaManager.storeProgress(
                                    snackbarEvent.episodeId,
                                    snackbarEvent.episodePos,
                                    MediaManager.StoringStrategy.LOCAL_AND_REMOTE,
                                    snackbarEvent.episodeLastPlayed
                                )
                            }
                        }

                        is SnackbarEvent.FollowAdded -> {
                            navigateTo(NavGraphDirections.actionFavorites())
                        }

                        is SnackbarEvent.FollowRemoved -> {
                            coroutineScope.launch(NonCancellable) {
                                // Follows the series again by the id or slug kept in the event.
                                followManager.follow(snackbarEvent.seriesIdOrSlug)
                            }
                        }

                        is SnackbarEvent.SubscribeToNotifications, is SnackbarEvent.UnsubscribeFromNotifications -> {
                            navigateTo(NavGraphDirections.actionNotifications())
                        }

                        is SnackbarEvent.NotificationPermissionDenied -> {
                            // Opens the system details screen for this app's package, where the
                            // denied permission can be changed.
                            startActivity(Intents.settingsDetails(application.packageName))
                        }

                        is SnackbarEvent.DownloadFinished,
                        is SnackbarEvent.DownloadDeleted -> {
                            navigateTo(NavGraphDirections.actionDownloads())
                        }

                        is SnackbarEvent.DownloadStarting -> {
                            val cancelDownloadUseCase: CancelDownloadUseCase by inject { parametersOf(this) }
                            // Runs synchronously on the listener's thread, unlike the
                            // coroutine-based branches above.
                            cancelDownloadUseCase(snackbarEvent.episode)
                        }

                        else -> {
                            // Only events that show an action button need a handler here, so a
                            // missing branch is logged only when actionText is set.
                            if (snackbarEvent.actionText != null) {
                                // This should never happen
                                val exception =
                                    IllegalArgumentException("Action is not implemented for this snackbar event: $snackbarEvent")
                                Timber.e(exception)
                            }
                        }
                    }
                }
            }
        )
    }

    /**
     * With defaults, the snackbar is short, anchored to the content root, and has no icon, tint or
     * action. The listener is a no-op.
     */
    fun showSnackbar(
        message: TextResource,
        duration: Int = Snackbar.LENGTH_SHORT,
        anchorIdRes: Int = android.R.id.content,
        icon: DrawableResource? = null,
        iconTint: ColorResource? = null,
        actionText: TextResource? = null,
        listener: () -> Unit = {},
    ) {
        val snackbar = SingleEventAction.ShowSnackbar(
            message,
            duration,
            anchorIdRes,
            icon,
            iconTint,
            actionText,
            listener
        )
        // Returns false without suspending if the single buffer slot is taken by a slow collector.
        // The snackbar is then dropped.
        _message.tryEmit(snackbar)
    }
}
