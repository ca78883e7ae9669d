/*
 * Backs a screen that lists followed series, each with a notify toggle, by merging four inputs
 * into one UI state: the notification permission, whether the messaging channel is enabled, the
 * followed-series result and the login state. Emitting on reloader re-reads the permission and
 * channel checks, so retries, permission results and error dialogs all push it. Toggling an item
 * calls the notify use case, and a failure shows a dialog whose callback emits on reloader.
 * Granting permission either opens the app's settings page or launches the permission request.
 */
package dk.dr.radio.ui.notifications

import android.app.Application
import android.content.pm.PackageManager
import android.os.Build.VERSION
import android.os.Build.VERSION_CODES
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission
import androidx.core.app.NotificationManagerCompat
import com.google.firebase.Firebase
import com.google.firebase.messaging.messaging
import dk.dr.radio.R
import dk.dr.radio.business2.FollowManager
import dk.dr.radio.core.DRViewModel2
import dk.dr.radio.core.OnEachCreateAction
import dk.dr.radio.core.SingleEventAction
import dk.dr.radio.core.navigateTo
import dk.dr.radio.core.navigateUp
import dk.dr.radio.core.startActivity
import dk.dr.radio.core.managers.LoginManager
import dk.dr.radio.core.managers.LoginReason
import dk.dr.radio.core.ui.dialog2.DRDialogFragment2Directions
import dk.dr.radio.core.util.Intents
import dk.dr.radio.extension.getMessagingChannel
import dk.dr.radio.kotlin.RetryStateFlow
import dk.dr.radio.kotlin.deferralFlow
import dk.dr.radio.kotlin.retryFlow
import dk.dr.radio.repository2.RepositoryException
import dk.dr.radio.repository2.isCauseConnectionRelated
import dk.dr.radio.repository2.model.SeriesModel
import dk.dr.radio.resource.TextResource
import dk.dr.radio.resource.string
import dk.dr.radio.ui.notifications.model.NotificationsUiState
import dk.dr.radio.ui.page.model.ListItemSimple
import dk.dr.radio.ui.page.model.toListItemSimple
import dk.dr.radio.ui.usecase.GetNotifiedUseCase
import dk.dr.radio.ui.usecase.ReportErrorUseCase
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import timber.log.Timber

class NotificationsViewModel(
    private val application: Application,
    loginManager: LoginManager,
    followManager: FollowManager,
) : DRViewModel2() {

    /**
     * Koin's inject is lazy, so requestPermission, which is declared further down, is already set
     * by the time this use case is first created.
     */
    private val getNotifiedUseCase: GetNotifiedUseCase by inject {
        parametersOf(this, requestPermission)
    }

    private val reportErrorUseCase: ReportErrorUseCase by inject {
        parametersOf(this)
    }

    private val notificationManager = NotificationManagerCompat.from(application)

    /** Register lifecycle for requesting permission to SHOW notifications on POST_NOTIFICATIONS */
    internal val requestPermission = RequestPermission()
        .also { OnEachCreateAction.RegisterContract(it).add() }

    // RetryStateFlow is used to re-check the status of the notification permissions and
    // notification channel
    internal val reloader: RetryStateFlow = retryFlow()

    // Used together with [reloader] to re-evaluate the permission and channel state.
    private val deferral: Flow<Unit> = deferralFlow()

    /**
     * Below Android 13 (TIRAMISU) there is no POST_NOTIFICATIONS runtime permission, so it counts
     * as granted. The initial value repeats the same check so the first read is real and not a
     * placeholder. The onEach side effect on Firebase auto-init runs only while something collects
     * this flow.
     */
    private val notificationPermissionGranted: StateFlow<Boolean> =
        combine(reloader, deferral) { _, _ ->
            when {
                VERSION.SDK_INT < VERSION_CODES.TIRAMISU -> true
                else -> PackageManager.PERMISSION_GRANTED == application.checkSelfPermission(android.Manifest.permission.POST_NOTIFICATIONS)
            }
        }
            .distinctUntilChanged()
            // Keep Firebase Messaging auto-init in sync with the notification permission.
            .onEach { granted -> Firebase.messaging.isAutoInitEnabled = granted }
            .stateIn(viewModelScope,
                SharingStarted.WhileSubscribed(1),
                when {
                    VERSION.SDK_INT < VERSION_CODES.TIRAMISU -> true
                    else -> PackageManager.PERMISSION_GRANTED == application.checkSelfPermission(android.Manifest.permission.POST_NOTIFICATIONS)
                })

    /**
     * True only when notifications are enabled for the app and the messaging channel's importance
     * is not NONE. The user can switch either one off in system settings, which is why reloader
     * re-checks both.
     */
    private val notificationChannelEnabled: Flow<Boolean> =
        combine(reloader, deferral) { _, _ ->
            notificationManager.areNotificationsEnabled() &&
                    notificationManager.getMessagingChannel(application).importance != NotificationManagerCompat.IMPORTANCE_NONE
        }
            .distinctUntilChanged()

    /**
     * Duplicates are compared by a key, not by the whole result. On success the key is the list of
     * (id, favorite) pairs. On failure it is the exception, and before the first emission it is
     * null. For example, two successes with the same ids and favorites but a changed title give
     * equal keys, so the second is dropped.
     */
    private val items: StateFlow<Result<List<SeriesModel>>?> =
        followManager.series
            .distinctUntilChangedBy {
                if (it?.isSuccess == true) {
                    it.getOrThrow().map { item -> item.id to item.favorite }
                } else {
                    it?.exceptionOrNull()
                }
            }
            .stateIn(viewModelScope,
                SharingStarted.WhileSubscribed(),
                initialValue = null)

    /**
     * Case order matters here. Logged-out wins over any fetch result, and a failure is shown
     * before the null (not yet loaded) check.
     */
    private val uiState: StateFlow<NotificationsUiState> =
        combine(notificationPermissionGranted, notificationChannelEnabled, items, loginManager.loggedInState) { granted, channelEnabled, result, loggedinState ->
            when {
                !loggedinState -> NotificationsUiState.NotLoggedIn
                result?.isFailure == true -> {
                    val title = string(R.string.error_title_generic)
                    val body = string(R.string.error_body_cant_fetch_content)
                    val button1 = string(R.string.error_button_try_again)
                    // A connection-related RepositoryException yields TextResource.EMPTY, which is
                    // non-null, so the elvis keeps it. Any other failure yields null, which falls
                    // through to the report-error label.
                    val button2 = when {
                        (result.exceptionOrNull() as? RepositoryException)?.isCauseConnectionRelated() == true -> TextResource.EMPTY
                        else -> null
                    } ?: string(R.string.error_button_report_error)

                    NotificationsUiState.Error(
                        title = title, description = body, primaryAction = button1, secondaryAction = button2
                    )
                }

                result == null -> NotificationsUiState.Loading

                else -> {
                    val items = result.getOrNull()
                        ?.map { createNotificationItem(it) }
                        ?: emptyList()
                    // Permission counts as granted only when both the runtime permission and the
                    // channel check are true. For example, granted=true with the channel muted
                    // gives false.
                    NotificationsUiState.Success(
                        items = items,
                        hasGrantedPermission = granted && channelEnabled
                    )
                }
            }
        }
            .stateIn(
                viewModelScope,
                SharingStarted.WhileSubscribed(),
                NotificationsUiState.Loading
            )

    fun getUiState(): StateFlow<NotificationsUiState> = uiState

    /**
     * Tapping the row itself does nothing. The trailing lambda receives the toggle's new boolean
     * and forwards it with the series.
     */
    private fun createNotificationItem(series: SeriesModel): ListItemSimple =
        series.toListItemSimple(
            onClick = { _ -> }
        ) { notification ->
            onItemClick(series, notification)
        }

    /**
     * Failures are caught so they show a dialog instead of crashing the scope. A
     * CancellationException is rethrown so that cancelling the scope does not show an error
     * dialog. The dialog's result callback emits on reloader to re-check the permission and
     * channel state.
     */
    private fun onItemClick(series: SeriesModel, notifyMe: Boolean) {
        viewModelScope.launch {
            runCatching {
                getNotifiedUseCase(
                    seriesIdOrSlug = series.umbrellaIdOrSeriesId,
                    notify = notifyMe,
                )
            }.onFailure { throwable ->
                if (throwable is CancellationException) throw throwable
                Timber.w(throwable, "NotificationsViewModel: Error calling getNotifiedUseCase")
                navigateTo(
                    DRDialogFragment2Directions.actionDialog2(
                        header = R.string.error_title_generic,
                        positive = R.string.error_button_ok,
                    )
                ) { _, _ ->
                    reloader.dispatchRetry()
                }
            }
        }
    }

    /**
     * On Android 13 and above, this suspends until the activity answers the
     * ShouldShowRequestPermissionRationale event through its callback. Execution continues only
     * once that callback calls resume. Below 13 it returns false without asking.
     */
    internal suspend fun shouldShowRequestPermissionRationale(): Boolean {
        val result = when {
            VERSION.SDK_INT >= VERSION_CODES.TIRAMISU -> suspendCoroutine { continuation ->
                SingleEventAction.ShouldShowRequestPermissionRationale(
                    android.Manifest.permission.POST_NOTIFICATIONS
                ) { continuation.resume(it) }.send()
            }

            else -> false
        }
        return result
    }

    /**
     * Opens the system settings details page for this app's package, where the user can change
     * notification settings by hand.
     */
    internal fun startSettingsDetails() {
        startActivity(Intents.settingsDetails(application.packageName))
    }

    /**
     * Callbacks the screen invokes on user actions, implemented by uiEvents below.
     */
    interface UiEvents {
        fun onGrantPermissionClicked()
        fun onLoginClicked()
        fun onNavigationClicked()
        fun onReportErrorClicked()
        fun onRetryClicked()
    }

    val uiEvents: UiEvents = object : UiEvents {
        override fun onNavigationClicked() {
            navigateUp()
        }

        override fun onLoginClicked() {
            viewModelScope.launch {
                // Opens sign-in with the notifications reason. uiState updates through
                // loginManager.loggedInState, not through a result here.
                loginManager.promptSignInAndAwait(LoginReason.NOTIFICATIONS)
            }
        }

        override fun onRetryClicked() {
            // Re-runs the permission and channel checks.
            reloader.dispatchRetry()
        }

        override fun onReportErrorClicked() {
            reportErrorUseCase()
        }

        // On Android 13 and above, if the rationale should be shown, the settings page opens.
        // Otherwise the POST_NOTIFICATIONS request contract is launched, and its result emits on
        // reloader so notificationPermissionGranted re-reads the permission. Below 13 there is no
        // runtime permission to request, so only the settings page can change notification access.
        override fun onGrantPermissionClicked() {
            viewModelScope.launch {
                when {
                    VERSION.SDK_INT >= VERSION_CODES.TIRAMISU -> when {
                        shouldShowRequestPermissionRationale() -> startSettingsDetails()

                        else -> SingleEventAction.LaunchContract(
                            contract = requestPermission,
                            input = android.Manifest.permission.POST_NOTIFICATIONS
                        ) { reloader.dispatchRetry() }.send()
                    }

                    else -> startSettingsDetails()
                }
            }
        }
    }
}
