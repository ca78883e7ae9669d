/*
 * Builds the notification settings screen as a list of rows: an optional prompt when notifications
 * are not allowed, then one switch per followed series. Permission and channel state are re-read
 * whenever reloader or deferral emits, and the prompt rows are combined with the follow manager's
 * series to build the item list. After a permission request or an error dialog, the code
 * dispatches a retry on reloader so the system state and series are read again. The permission
 * contract is registered on every create so the prompt button can launch it later.
 */
package dk.dr.radio.ui.mycontent.settings

import android.Manifest.permission.POST_NOTIFICATIONS
import android.annotation.SuppressLint
import android.app.Application
import android.app.NotificationManager
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.TIRAMISU
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.NotificationManagerCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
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
import dk.dr.radio.core.ui.BaseItemViewModel
import dk.dr.radio.core.ui.dialog2.DRDialogFragment2Directions
import dk.dr.radio.core.ui.model.ActionItemViewModel
import dk.dr.radio.core.ui.model.CollectionItemViewModel
import dk.dr.radio.core.ui.model.ColumnItemViewModel
import dk.dr.radio.core.ui.model.EmptyItemViewModel
import dk.dr.radio.core.ui.model.SectionItemViewModel
import dk.dr.radio.core.ui.model.Switch2ItemViewModel
import dk.dr.radio.core.util.Intents
import dk.dr.radio.extension.emphasize
import dk.dr.radio.extension.firstMatchingRatio
import dk.dr.radio.extension.getMessagingChannel
import dk.dr.radio.extension.pipeBetweenNonEmpty
import dk.dr.radio.extension.toUriOrEmpty
import dk.dr.radio.kotlin.deferralFlow
import dk.dr.radio.kotlin.retryFlow
import dk.dr.radio.repository2.model.ImageAssetModel
import dk.dr.radio.repository2.model.SeriesModel
import dk.dr.radio.resource.DrawableResource
import dk.dr.radio.resource.TextResource
import dk.dr.radio.resource.drawable
import dk.dr.radio.resource.plurals
import dk.dr.radio.resource.string
import dk.dr.radio.ui.component.DividerResources
import dk.dr.radio.ui.usecase.GetNotifiedUseCase
import io.brivafen.mvvm.list.ItemViewModel
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import timber.log.Timber

/**
 * Hosts the screen as a column: the Application supplies resources and permission checks, and
 * followManager supplies the series that become switch rows.
 */
class NotificationsViewModel(private val application: Application, followManager: FollowManager) : DRViewModel2(),
    ColumnItemViewModel {

    /**
     * Koin's inject is lazy, so the parameters are read on first use, by which time
     * requestPermission below has been set.
     */
    private val getNotifiedUseCase by inject<GetNotifiedUseCase> { parametersOf(this, requestPermission) }
    private val notificationManager = NotificationManagerCompat.from(application)

    /**
     * Used as both width and height when choosing each series' square image.
     */
    internal val imageDimension = application.resources.getDimensionPixelSize(R.dimen.keyline_64)

    internal val requestPermission = ActivityResultContracts.RequestPermission()
    /**
     * Each retry re-runs the permission and channel checks and restarts collection of the followed
     * series.
     */
    internal val reloader = retryFlow()

    init {
        // Property initializers and init blocks run in declaration order, so requestPermission
        // must stay declared above this block or a null contract would be registered.
        addOnEachCreateAction(OnEachCreateAction.RegisterContract(requestPermission))
    }

    /**
     * Second trigger for the permission and channel checks; combine only emits once both this and
     * reloader have emitted.
     */
    private val deferral = deferralFlow()
    /**
     * Before Android 13 there is no runtime notification permission, so the value is true there.
     * The same check gives the initial value, so subscribers see the current answer before the
     * flows emit. distinctUntilChanged means Firebase auto-init is toggled only when the answer
     * actually flips.
     */
    private val notificationPermissionGranted = reloader
        .combine(deferral) { _, _ ->
            SDK_INT < TIRAMISU ||
                    application.checkSelfPermission(POST_NOTIFICATIONS) == PERMISSION_GRANTED
        }
        .distinctUntilChanged()
        .onEach {
            // Firebase messaging only auto-initializes while notifications are permitted
            Firebase.messaging.setAutoInitEnabled(it)
        }
        .stateIn(
            viewModelScope, SharingStarted.WhileSubscribed(1),
            SDK_INT < TIRAMISU ||
                    application.checkSelfPermission(POST_NOTIFICATIONS) == PERMISSION_GRANTED,
        )

    /**
     * True only when app notifications are on and the messaging channel is not blocked; for
     * example, notifications on but channel importance NONE gives false and the settings prompt.
     */
    @SuppressLint("MissingPermission")
    private val notificationChannelEnabled = reloader
        .combine(deferral) { _, _ ->
            notificationManager.areNotificationsEnabled() &&
                    notificationManager.getMessagingChannel(application).importance != NotificationManager.IMPORTANCE_NONE
        }
        .distinctUntilChanged()

    /**
     * Suspends until the host answers through the callback, so the caller waits for that reply;
     * below Android 13 it returns false without asking.
     */
    private suspend fun shouldShowRequestPermissionRationale() = if (SDK_INT >= TIRAMISU) {
        suspendCoroutine { continuation ->
            sendAction(SingleEventAction.ShouldShowRequestPermissionRationale(POST_NOTIFICATIONS) {
                continuation.resume(it)
            })
        }
    } else {
        false
    }

    /**
     * Opens the system details page for this app, identified by its package name.
     */
    private fun startSettingsDetails() {
        val `package` = application.packageName
        startActivity(Intents.settingsDetails(`package`))
    }

    /**
     * Produces at most one prompt row, and an empty list when permission and channel are both
     * fine; a missing permission takes precedence over a disabled channel.
     */
    internal val topItems = notificationPermissionGranted
        .combine(notificationChannelEnabled) { notificationPermissionGranted, notificationChannelEnabled ->
            buildList {
                if (!notificationPermissionGranted) {
                    add(ActionItemViewModel(
                        messageTextResource = string(R.string.notifications__permission_prompt),
                        actionTextResource = string(R.string.notifications__grant_action),
                        actionOnClickListener = {
                            viewModelScope.launch {
                                // A true rationale flag means the user already declined once, and
                                // this path sends them to app settings instead of asking again.
                                if (shouldShowRequestPermissionRationale()) {
                                    startSettingsDetails()
                                } else {
                                    // The callback retries the reloader whatever the outcome, so
                                    // the permission check runs again after the system dialog
                                    // closes.
                                    sendAction(SingleEventAction.LaunchContract(requestPermission, POST_NOTIFICATIONS) {
                                        reloader.dispatchRetry()
                                    })
                                }
                            }
                        }
                    ))
                } else if (!notificationChannelEnabled) {
                    // With permission granted but notifications or the channel switched off, a
                    // runtime request cannot help, so the button opens app settings.
                    add(ActionItemViewModel(
                        messageTextResource = string(R.string.notifications__permission_prompt),
                        actionTextResource = string(R.string.notifications__grant_action),
                        actionOnClickListener = this@NotificationsViewModel::startSettingsDetails
                    ))
                }
            }
        }

    /**
     * transformLatest cancels the previous series collection on every reloader emission and starts
     * a fresh one.
     */
    private val _items = reloader
        .transformLatest {
            // Null results are skipped; a failed result is rethrown by getOrThrow, shows the error
            // dialog and ends this collection without emitting, so items keep their last value
            // until the next retry.
            emitAll(followManager.series.mapNotNull { it?.getOrThrow() }
                // Only re-emit when the series or their notify flags change
                .distinctUntilChanged { old: List<SeriesModel>, new: List<SeriesModel> ->
                    old == new || old.map { Pair(it.id, it.favorite?.notify == true) } == new.map {
                        Pair(
                            it.id,
                            it.favorite?.notify == true
                        )
                    }
                }
                .catch { t ->
                    Timber.w(t, "NotificationsViewModel: Error loading followed series")
                    // No retry on close: the follow manager replays the same failure, so a retry
                    // would only reopen this dialog.
                    navigateTo(
                        DRDialogFragment2Directions.actionDialog2(
                            R.string.error_title_generic,
                            positive = R.string.error_button_ok
                        )
                    )
                }
                .combine(topItems) { series, topItems ->
                    buildList<BaseItemViewModel> {
                        // Prompt rows always come first, above the series section.
                        addAll(topItems)
                        if (series.isNotEmpty()) {
                            add(SectionItemViewModel(string(R.string.notifications__section__text)))
                            addAll(series.map {
                                // Switches are disabled while any prompt row is shown. Metadata is
                                // the umbrella or series label plus a count: TextResource.EMPTY
                                // when childCount is zero or less, otherwise a series plural for
                                // umbrellas or an episode plural, with childCount as both quantity
                                // and format argument; for example, an umbrella with 3 children
                                // gets the umbrella label and the series plural for 3.
                                Switch2ItemViewModel(
                                    metadata = string(if (it.isUmbrella) R.string.umbrella_label else R.string.series_label)
                                        .emphasize()
                                        .pipeBetweenNonEmpty(
                                            if (it.childCount <= 0) {
                                                TextResource.EMPTY
                                            } else {
                                                plurals(
                                                    if (it.isUmbrella) R.plurals.series_count__fmt else R.plurals.episode_count__fmt,
                                                    it.childCount, it.childCount
                                                )
                                            }
                                        ),
                                    text = string(it.title),
                                    contentDescription = string(
                                        R.string.accessibility_push_notification_specific_label_btn,
                                        it.title
                                    ),
                                    imageUri = it.imageAssets.firstMatchingRatio(ImageAssetModel.RatioModel.SQUARE)
                                        .toUriOrEmpty(imageDimension, imageDimension),
                                    checked = it.favorite?.notify == true,
                                    enabled = topItems.isEmpty(),
                                    onCheckChangedListener = { checked ->
                                        viewModelScope.launch {
                                            try {
                                                // Only the series id is passed, and no success
                                                // message is shown.
                                                getNotifiedUseCase(it.id, showSuccessMessage = false)
                                            } catch (ce: CancellationException) {
                                                // Rethrown so that cancelling the launched coroutine
                                                // is not reported as an error.
                                                throw ce
                                            } catch (t: Throwable) {
                                                Timber.w(t, "NotificationsViewModel: Error calling getNotifiedUseCase")
                                                // Closing the dialog retries the reloader, which
                                                // rebuilds the rows from the follow manager's
                                                // current series so the switch shows the stored
                                                // state again.
                                                navigateTo(
                                                    DRDialogFragment2Directions.actionDialog2(
                                                        R.string.error_title_generic,
                                                        positive = R.string.error_button_ok
                                                    ),
                                                    { _, _ ->
                                                        reloader.dispatchRetry()
                                                    })
                                            }
                                        }
                                    }
                                )
                            })
                            // Added after the switch rows as a trailing hint.
                            add(
                                EmptyItemViewModel(
                                    message = string(R.string.notifications__empty_message3),
                                    icon = drawable(R.drawable.ic_notification_24dp),
                                )
                            )
                        } else {
                            // With no followed series, the header is followed by an empty-state
                            // card with two messages and icons.
                            add(SectionItemViewModel(string(R.string.notifications__section__text)))
                            add(
                                EmptyItemViewModel(
                                    title = string(R.string.notifications__empty_title),
                                    message = string(R.string.notifications__empty_message0),
                                    icon = drawable(R.drawable.ic_plus_circle),
                                    secondMessage = string(R.string.notifications__empty_message1),
                                    secondIcon = drawable(R.drawable.ic_notification_24dp)
                                )
                            )
                        }
                    }

                }
            )
        }
        .stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(),
            listOf()
        )

    /**
     * Clicking the title row navigates up.
     */
    override val title = MutableStateFlow(
        CollectionItemViewModel.TitleItemViewModel(
            text = string(R.string.notifications__title),
            onClick = { navigateUp() },
        )
    )
    /**
     * Starts as an empty list; WhileSubscribed with no timeout stops the upstream as soon as the
     * last subscriber leaves.
     */
    override val items: StateFlow<List<BaseItemViewModel>> = _items
    override val diffConfig = object : DiffUtil.ItemCallback<ItemViewModel>() {

        override fun areItemsTheSame(old: ItemViewModel, new: ItemViewModel): Boolean {
            if (old is Switch2ItemViewModel && new is Switch2ItemViewModel) {
                // Switch rows are matched by their displayed title text, so a change of checked or
                // enabled state updates the same row instead of replacing it.
                return old.text == new.text
            }
            // Other rows use their own identity rule.
            return old.isSameItemAs(new)
        }

        override fun areContentsTheSame(old: ItemViewModel, new: ItemViewModel): Boolean {
            if (old is Switch2ItemViewModel && new is Switch2ItemViewModel) {
                // For switch rows, equals compares the texts and the enabled and checked flags.
                return old == new
            }
            return old.isSameContentAs(new)
        }
    }

    /**
     * Every row gets the primary divider, whatever its position.
     */
    override fun onItemDivider(
        adapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>,
        position: Int
    ): DrawableResource = DividerResources.PRIMARY
}
