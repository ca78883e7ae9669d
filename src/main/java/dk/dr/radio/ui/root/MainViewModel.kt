/*
 * Links app-wide flows to navigation and one-shot UI events for the main activity. The init block
 * starts every flow collection it makes on viewModelScope: the first-run sequence of onboarding
 * and then consent, consent changes passed on to tracking, dialog requests turned into dialog
 * navigation with their results routed back, and login and readiness changes. The activity feeds
 * in the current destination, resumes, deep links and custom actions, and gets back navigation and
 * SingleEventAction events. One permission contract is shared by the notification permission use
 * case and the custom action handler.
 */
package dk.dr.radio.ui.root

import android.app.Application
import androidx.activity.result.contract.ActivityResultContracts
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import dk.dr.radio.NavGraphDirections
import dk.dr.radio.R
import dk.dr.radio.business2.MessagingManager
import dk.dr.radio.core.DRViewModel2
import dk.dr.radio.core.OnEachCreateAction
import dk.dr.radio.core.SingleEventAction
import dk.dr.radio.core.datastore.from
import dk.dr.radio.core.datastore.model.ConsentPreferences
import dk.dr.radio.core.datastore.model.OnboardingPreferences
import dk.dr.radio.core.datastore.read
import dk.dr.radio.core.forceupdate.AppUpdateHandler
import dk.dr.radio.core.inappreview.AppReviewHandler
import dk.dr.radio.core.managers.ConsentType
import dk.dr.radio.core.managers.DialogManager
import dk.dr.radio.core.managers.LoginManager
import dk.dr.radio.core.managers.SnackbarManager
import dk.dr.radio.core.managers.SurveyManager
import dk.dr.radio.core.storage.DRPrefs
import dk.dr.radio.core.tracking.CustomActionHandler
import dk.dr.radio.core.tracking.DRTracker
import dk.dr.radio.core.tracking.MoEngageManager
import dk.dr.radio.core.ui.dialog2.DRDialogResult
import dk.dr.radio.media.AudioServiceConnection
import dk.dr.radio.media.manager.VideoManager
import dk.dr.radio.repository2.ChannelsRepository
import dk.dr.radio.repository2.EpisodesRepository
import dk.dr.radio.repository2.UsersRepository
import dk.dr.radio.resource.string
import dk.dr.radio.ui.usecase.NotificationPermissionUseCase
import dk.dr.radio.ui.usecase.ShowDownloadedEventsUseCase
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import org.koin.core.component.get
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import timber.log.Timber

/**
 * The view model of [dk.dr.radio.MainActivity]: leads a new user through onboarding and consent,
 * shows the dialogs and download snackbars that the managers submit, syncs the user's data on
 * login, and handles what the activity hands on.
 */
class MainViewModel(
    private val application: Application,
    private val dialogManager: DialogManager,
    internal val loginManager: LoginManager,
    internal val usersRepository: UsersRepository,
    messagingManager: MessagingManager,
    internal val dataStore: DataStore<Preferences>,
    drPrefs: DRPrefs,
    private val appReviewHandler: AppReviewHandler,
    private val appUpdateHandler: AppUpdateHandler,
    internal val audioConnection: AudioServiceConnection,
    episodesRepository: EpisodesRepository,
    private val tracker: DRTracker,
    channelsRepository: ChannelsRepository,
    surveyManager: SurveyManager,
    private val moEngageManager: MoEngageManager,
    videoManager: VideoManager,
    internal val snackbarManager: SnackbarManager,
) : DRViewModel2() {

    /**
     * The same contract instance goes to the use case, to the custom action handler and to the
     * create-time registration in init.
     */
    private val requestPermission = ActivityResultContracts.RequestPermission()

    internal val getNotificationPermissionUseCase: NotificationPermissionUseCase by inject {
        parametersOf(requestPermission, this)
    }

    /**
     * The handler is built on first use, with the same Koin parameters as the use case, the
     * contract and this view model.
     */
    private val customActionHandler: CustomActionHandler by lazy(
        CustomActionHandlerLookup(this, null) { parametersOf(requestPermission, this) }
    )

    /**
     * Stays null until the activity reports a destination. Null is not in the hidden set, so the
     * bottom bar shows.
     */
    private val currentDestinationId = MutableStateFlow<Int?>(null)

    /**
     * Shared eagerly with an initial value of true. For example,
     * setCurrentDestinationId(R.id.player_screen) turns it false, and any other id turns it back
     * to true.
     */
    val shouldShowBottomNavigation: StateFlow<Boolean> = currentDestinationId
        .map { it !in destinationsWithoutBottomNavigation }
        .stateIn(viewModelScope, SharingStarted.Eagerly, true)

    init {
        addOnEachCreateAction(OnEachCreateAction.RegisterContract(requestPermission))
        viewModelScope.launch {
            // The check is != true, so a missing value (null) and false both count as not seen.
            if (OnboardingPreferences.hasSeenOnboarding.read(dataStore) != true) {
                NavGraphDirections.actionOnboarding().navigateTo()
                // Suspends until the store reports true, so the consent check below runs only
                // after onboarding has been completed.
                OnboardingPreferences.hasSeenOnboarding.from(dataStore).first { it == true }
            }
            // Only a null value, meaning nothing stored yet, opens the consent screen.
            if (ConsentPreferences.readHandledConsents(dataStore).first() == null) {
                NavGraphDirections.actionConsentScreen().navigateTo()
            }
        }
        // The tracker gets every emission, null included. MoEngage gets only non-null ones, and
        // the statistics consent counts as granted only when its id maps to true, so a missing key
        // counts as false.
        ConsentPreferences.readHandledConsents(dataStore).onEach { consents ->
            tracker.updateConsents(consents)
            if (consents != null) moEngageManager.updateConsent(consents[ConsentType.STATISTICS.id] == true)
        }.launchIn(viewModelScope)
        // The use case is resolved from Koin and invoked at once. Its scope is viewModelScope plus
        // the element from MainViewModelExceptionHandler.
        get<ShowDownloadedEventsUseCase> { parametersOf(this) }(
            viewModelScope + MainViewModelExceptionHandler(CoroutineExceptionHandler, this)
        )
        // Each dialog request becomes a dialog navigation, with texts resolved against the
        // application. The result bundle is decoded and dispatched by response. An action whose
        // get() returns null is skipped, and UNKNOWN does nothing.
        dialogManager.dialogChannel.onEach { content ->
            NavGraphDirections.actionDialog2(
                headerResource = string(content.getHeader(application)),
                bodyResource = string(content.getMessage(application)),
                positiveResource = string(content.getPosBtnText(application)),
                negativeResource = string(content.getNegBtnText(application)),
                cancelable = content.isCancelable(),
            ).navigateTo { _, bundle ->
                val result = DRDialogResult.requireFromBundle(bundle)
                when (result.response) {
                    DRDialogResult.Response.POSITIVE -> content.positiveAction.get()?.invoke(result.inputText.toString())
                    DRDialogResult.Response.NEGATIVE -> content.negativeAction.get()?.invoke()
                    DRDialogResult.Response.UNKNOWN -> Unit
                }
            }
        }.launchIn(viewModelScope)
        // Every value that passes the filter makes launchSyncs run on viewModelScope, given this
        // view model.
        AuthenticationEventFilterFlow(loginManager.loggedInState)
            .onEach { viewModelScope.launchSyncs(this) }
            .launchIn(viewModelScope)
        // transformLatest cancels the handling of an older readiness value as soon as a newer one
        // passes the filter, so only the latest one is being managed.
        AuthenticationEventFilterFlow(loginManager.isReady)
            .transformLatest<Boolean, Boolean> { manageAuthenticationFlatMapLatest(this@MainViewModel, it) }
            .launchIn(viewModelScope)
    }

    fun setCurrentDestinationId(destinationId: Int) {
        currentDestinationId.value = destinationId
    }

    /**
     * Every resume sends the nudge check. The review event is sent only when the handler reports
     * that a review can start.
     */
    fun onResume() {
        CheckAndStartNudgeFlow.send()
        if (appReviewHandler.canStartReview) StartAppReview.send()
    }

    fun onMiniPlayerClicked() {
        NavGraphDirections.showPlayer().navigateTo()
    }

    fun onAlarmStarted() = pauseAudioOnAlarm()

    fun playAudioFromDeepLink(urn: String?, title: String?, productionNumber: String?, type: String?) {
        Timber.d("playAudioFromDeepLink: $urn $title $productionNumber $type")
        // Tracking happens only for this exact type string, with a null title sent as an empty
        // string. It runs even when urn is null, in which case nothing is played.
        if (type == "TYPE_SCHEDULED_NOTIFICATION") tracker.trackScheduledNotificationOpened(null, title.orEmpty(), productionNumber)
        urn?.let { audioConnection.transportControls.playFromMediaId(it) }
    }

    fun handleCustomAction(identifier: String, url: String) {
        customActionHandler.handleCustomAction(identifier, url)
    }

    fun showSnackbarWith(snackbarAction: SingleEventAction.ShowSnackbar) = sendAction(snackbarAction)

    /**
     * Both events are objects carrying no data, so the activity tells them apart by identity.
     */
    object CheckAndStartNudgeFlow : SingleEventAction.Custom()

    object StartAppReview : SingleEventAction.Custom()

    private companion object {
        // Onboarding, consent and the player hide the bottom navigation, and every other
        // destination shows it.
        val destinationsWithoutBottomNavigation = setOf(R.id.onboarding_screen, R.id.consent_screen, R.id.player_screen)
    }
}
