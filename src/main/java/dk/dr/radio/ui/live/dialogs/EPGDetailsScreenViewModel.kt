/*
 * Backs a program-guide details dialog whose text, progress, accessibility strings and buttons
 * come from the navigation args and, when a live event id is given, from a shared live event flow.
 * Ticker flows check the args start time and duration every 5 or 30 seconds to work out whether
 * the entry is live, how far it has run and whether it can be played from the start. The action
 * button list is rebuilt from the live state, the play-from-start state and whether the data store
 * holds a scheduled notification for id. The UI reads the buttons and runs them by index. Playback
 * and notification actions then pop the back stack, while navigation actions open another screen.
 */
package dk.dr.radio.ui.live.dialogs

import android.Manifest
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.TIRAMISU
import android.provider.Settings

import androidx.activity.result.contract.ActivityResultContracts
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences

import dk.dr.radio.NavGraphDirections
import dk.dr.radio.R
import dk.dr.radio.business2.notifications.ScheduledNotificationManager
import dk.dr.radio.core.BundleableParcelable
import dk.dr.radio.core.DRViewModel2
import dk.dr.radio.core.OnEachCreateAction
import dk.dr.radio.core.SingleEventAction
import dk.dr.radio.core.navigateTo
import dk.dr.radio.core.popBackStack
import dk.dr.radio.core.requestPermission
import dk.dr.radio.core.showSnackbar
import dk.dr.radio.core.startActivity
import dk.dr.radio.core.datastore.from
import dk.dr.radio.core.datastore.model.AlarmPreferences
import dk.dr.radio.core.storage.DRPrefs
import dk.dr.radio.core.ui.dialog2.DRDialogFragment2Directions
import dk.dr.radio.core.ui.dialog2.DRDialogResult
import dk.dr.radio.core.ui.model.BaseSpotItemViewModel
import dk.dr.radio.core.util.Intents
import dk.dr.radio.core.util.format
import dk.dr.radio.databinding.MenuItemDelegate
import dk.dr.radio.extension.DEFAULT_WHILE_SUBSCRIBED
import dk.dr.radio.kotlin.tickerFlow
import dk.dr.radio.media.AudioServiceConnection
import dk.dr.radio.repository.channels.ChannelUtils
import dk.dr.radio.repository2.ChannelsRepository
import dk.dr.radio.repository2.LiveEventRepository
import dk.dr.radio.repository2.model.LiveEventModel
import dk.dr.radio.resource.DrawableResource
import dk.dr.radio.resource.drawable
import dk.dr.radio.resource.TextResource
import dk.dr.radio.resource.string
import dk.dr.radio.ui.component.LiveEventSpotItemViewModel
import dk.dr.radio.ui.usecase.ShareUseCase

import java.text.SimpleDateFormat
import java.time.OffsetDateTime
import java.util.Date

import kotlin.math.max
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.nanoseconds
import kotlin.time.Duration.Companion.seconds

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEmpty
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize

import org.koin.core.component.get
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

import timber.log.Timber

@OptIn(ExperimentalCoroutinesApi::class)
class EPGDetailsScreenViewModel(
    internal val args: EPGDetailsDialogFragmentArgs,
    private val audioServiceConnection: AudioServiceConnection,
    private val channelsRepo: ChannelsRepository,
    liveEventRepository: LiveEventRepository,
    prefs: DRPrefs,
    private val application: Application,
    dataStore: DataStore<Preferences>,
    private val scheduledNotificationManager: ScheduledNotificationManager,
) : DRViewModel2() {

    /**
     * One entry in the dialog's button row: a string resource label, an optional drawable resource
     * id and the callback that executeActionButton runs for its index.
     */
    data class ActionButton(
        val labelRes: Int,
        val iconRes: Int? = null,
        val action: () -> Unit
    )

    /**
     * Carries id, with isNotified true when requestNotification scheduled a notification and false
     * when cancelScheduledNotification removed one.
     */
    @Parcelize
    data class SnackbarResult(
        val id: String,
        val isNotified: Boolean
    ) : BundleableParcelable {
        companion object : BundleableParcelable.Creator<SnackbarResult>
    }

    data class ShowSnackbarWithResult(
        val result: SnackbarResult
    ) : SingleEventAction.Custom()

    /**
     * Created and registered when the view model is built, ahead of any later call to
     * checkNotificationsPermission that passes it to requestPermission.
     */
    private val requestPermissionContract = ActivityResultContracts.RequestPermission().also {
        OnEachCreateAction.RegisterContract(it).add()
    }

    private val startTimeAsOffsetDateTime = args.startTime
    /**
     * The live event id wins over the production number; if both are null the !! throws during
     * construction. This id keys the scheduled notification and the snackbar result.
     */
    internal val id = args.liveEventId ?: args.productionNumber!!
    /**
     * Without a live event id this is an empty flow, which makes spotListItem fall back to an
     * args-built item through onEmpty. With replay 1, all collectors share a single upstream
     * collection and late collectors get the latest event.
     */
    private val liveEvent: Flow<LiveEventModel> = args.liveEventId?.let { liveEventId ->
        liveEventRepository.get(liveEventId)
            .shareIn(
                scope = viewModelScope,
                started = SharingStarted.DEFAULT_WHILE_SUBSCRIBED,
                replay = 1
            )
    } ?: emptyFlow()
    /**
     * True only when the stored set contains id; a missing set gives false, and so does the time
     * before the data store first emits.
     */
    private val hasSetNotification: StateFlow<Boolean> =
        AlarmPreferences.scheduledNotifications
            .from(dataStore)
            .map { scheduledNotifications -> scheduledNotifications?.contains(id) == true }
            .stateIn(viewModelScope, SharingStarted.DEFAULT_WHILE_SUBSCRIBED, false)

    /**
     * Epoch millis of the start; every live, progress and play-from-start check compares against
     * this value.
     */
    private val startTimeAsMilisecSince1970 = args.startTime
        .toInstant()
        .toEpochMilli()

    private val shareUseCase by inject<ShareUseCase> { parametersOf(this) }
    /**
     * Share is shown only when a presentation URL and an episode or series id exist, which onShare
     * relies on for its !! reads.
     */
    val menuItems =
        setOf(
            MenuItemDelegate(
                id = R.id.action__share,
                visible = args.presentationUrl != null &&
                    (args.episodeId != null || args.seriesId != null)
            )
        )

    val startTime: StringBuffer = startTimeAsOffsetDateTime.format()
    /**
     * Hours and minutes in the device's default time zone, used only in the accessibility strings.
     */
    private val startTimeForAccessibility = SimpleDateFormat("HH mm")
        .format(Date.from(startTimeAsOffsetDateTime.toInstant()))
    /**
     * Read once at construction, so later changes to the preference do not reach getTimeFromStart
     * while this view model lives.
     */
    private var liveBufferSizeInSec = prefs.liveStreamBufferInSec

    /**
     * The initial value comes from the channel slug or from the channel id prefix. When a live
     * event emits, the value switches to false. When the live event flow is empty, the initial
     * value stays for the whole lifetime.
     */
    private val isFlowChannel = liveEvent
        .mapLatest { false }
        .stateIn(
            viewModelScope,
            SharingStarted.DEFAULT_WHILE_SUBSCRIBED,
            ChannelUtils.isFlowChannel(args.channelSlug ?: "") ||
                    args.channelId?.startsWith("urn:dr:radio:channel") == true
        )

    /**
     * Seeded with a synchronous evaluation so readers see the correct state before the first
     * 5-second tick.
     */
    private val isLiveNow = getIsLiveNow().stateIn(
        viewModelScope,
        SharingStarted.DEFAULT_WHILE_SUBSCRIBED,
        evalIsLiveNow()
    )

    /**
     * With a live event, each emission builds a LiveEventSpotItemViewModel through Koin, and
     * mapLatest drops a build that is still running when a newer event arrives. Without one, the
     * args-built item is emitted again each time isLiveNow changes.
     */
    val spotListItem: StateFlow<BaseSpotItemViewModel> = liveEvent
        .mapLatest<LiveEventModel, BaseSpotItemViewModel> { liveEvent ->
            get<LiveEventSpotItemViewModel> {
                parametersOf(this, viewModelScope, liveEvent, BaseSpotItemViewModel.Size.SMALL, null)
            }
        }
        .onEmpty {
            emitAll(
                isLiveNow.mapLatest {
                    BaseSpotItemViewModel(
                        title = args.title.string(),
                        metadata = args.description?.string()
                            ?: R.string.epg_overlay_no_description.string(),
                        subtitle = R.string.live_channel_epg_time.string(startTime),
                        image = args.squareImageId?.let { imageId ->
                            BaseSpotItemViewModel.Image(
                                imageId,
                                ChannelUtils.getFallbackImageResFromSlug(args.channelSlug ?: "").drawable()
                            )
                        }
                    )
                }
            )
        }
        .stateIn(
            viewModelScope,
            SharingStarted.DEFAULT_WHILE_SUBSCRIBED,
            BaseSpotItemViewModel(
                title = args.title.string(),
                metadata = args.description?.string()
                    ?: R.string.epg_overlay_no_description.string(),
                subtitle = R.string.live_channel_epg_time.string(startTime),
                image = args.squareImageId?.let { imageId ->
                    BaseSpotItemViewModel.Image(
                        imageId,
                        ChannelUtils.getFallbackImageResFromSlug(args.channelSlug ?: "").drawable()
                    )
                }
            )
        )

    /**
     * Percentage of the program that has elapsed, recomputed every 5 seconds and seeded
     * synchronously.
     */
    val progress = tickerFlow(5.seconds)
        .mapLatest {
            evalProgress()
        }
        .stateIn(viewModelScope, SharingStarted.DEFAULT_WHILE_SUBSCRIBED, evalProgress())

    /**
     * Only flow channels poll calcPlayFromStart every 5 seconds; for other channels the value is a
     * constant false, so no from-start button appears.
     */
    private val isPlayFromStartPossible = isFlowChannel.transformLatest {
        if (it) {
            emitAll(
                tickerFlow(5.seconds).mapLatest {
                    calcPlayFromStart(evalProgressDuration())
                }
            )
        } else {
            emit(false)
        }
    }.stateIn(viewModelScope, SharingStarted.DEFAULT_WHILE_SUBSCRIBED, false)

    /**
     * Chosen once at construction from the args and never updated.
     */
    val secondaryButtonText: TextResource = if (isEpisodeAvailable()) {
        R.string.live_overlay_live_episode_btn.string()
    } else {
        R.string.live_overlay_live_series_btn.string()
    }

    /**
     * Uses its own getIsLiveNow ticker instead of the shared isLiveNow. The seed reads the current
     * values of the other two state flows so the buttons exist before any emission.
     */
    val actionButtons: StateFlow<List<ActionButton>> = combine(
        getIsLiveNow(),
        isPlayFromStartPossible,
        hasSetNotification,
    ) { isLiveNow, isPlayFromStartPossible, hasSetNotification ->
        getActionButtons(isLiveNow, isPlayFromStartPossible, hasSetNotification)
    }.stateIn(
        viewModelScope,
        SharingStarted.DEFAULT_WHILE_SUBSCRIBED,
        getActionButtons(evalIsLiveNow(), isPlayFromStartPossible.value, hasSetNotification.value)
    )

    /**
     * The 30-second ticker keeps the spoken minute count current. A live entry reads title, start
     * time and whole minutes elapsed; any other entry reads only title and start time.
     */
    val contentDescription = combine(
        spotListItem,
        isLiveNow,
        tickerFlow(30.seconds)
    ) { spotListItem, isLiveNow, _ ->
        val title = spotListItem.title.value ?: TextResource.EMPTY

        if (isLiveNow) {
            R.string.accessibility_epg_details_live_entry.string(
                title,
                startTimeForAccessibility,
                evalProgressDuration().inWholeMinutes
            )
        } else {
            R.string.accessibility_epg_details_entry.string(title, startTimeForAccessibility)
        }
    }.stateIn(viewModelScope, SharingStarted.DEFAULT_WHILE_SUBSCRIBED, TextResource.EMPTY)

    /**
     * Falls back to TextResource.EMPTY when the current spot item has no metadata.
     */
    val descriptionContentDescription = spotListItem
        .mapLatest { spotListItem -> spotListItem.metadata.value ?: TextResource.EMPTY }
        .stateIn(
            viewModelScope,
            SharingStarted.DEFAULT_WHILE_SUBSCRIBED,
            TextResource.EMPTY
        )

    /**
     * Each call creates a new state flow for that index. The icon is null when no button sits at
     * the index or the button has no icon.
     */
    fun actionButtonIcon(index: Int): StateFlow<DrawableResource?> = actionButtons.map { it.getActionButtonIconRes(index) }
        .stateIn(viewModelScope, SharingStarted.DEFAULT_WHILE_SUBSCRIBED, actionButtons.value.getActionButtonIconRes(index))

    /**
     * Gives R.string.empty when the index is past the end of the current list.
     */
    fun actionButtonLabel(index: Int): StateFlow<Int> = actionButtons.map { it.getActionButtonLabelRes(index) }
        .stateIn(viewModelScope, SharingStarted.DEFAULT_WHILE_SUBSCRIBED, actionButtons.value.getActionButtonLabelRes(index))

    private fun isEpisodeAvailable() = args.episodeId != null && args.isEpisodeAvailableOnDemand
    private fun isSeriesAvailable() = args.seriesId != null

    /**
     * liveThreshold moves the start of the live window earlier by that many milliseconds; every
     * caller here uses the default of 0.
     */
    private fun getIsLiveNow(liveThreshold: Long = 0L) =
        tickerFlow(5.seconds).mapLatest { evalIsLiveNow(liveThreshold) }

    /**
     * While live: 100 divided by the duration in seconds, times elapsed seconds, clamped to
     * 1..100. For example, a 3600 s program that is 900 s in gives 25. Before the start it gives
     * 0, and after the end it gives 100.
     */
    private fun evalProgress(): Int {
        return if (evalIsLiveNow()) {
            (100f / args.duration.seconds * evalProgressDuration().inWholeSeconds)
                .toInt()
                .coerceIn(1, 100)
        } else if (startTimeAsMilisecSince1970 > System.currentTimeMillis()) {
            0
        } else {
            100
        }
    }

    /**
     * Buttons are built in a fixed order: the live or notification button first, then the episode
     * buttons, or else the from-start and series buttons. Index 0 is therefore always the most
     * prominent available action.
     */
    private fun getActionButtons(isLiveNow: Boolean, isPlayFromStartPossible: Boolean, hasNotification: Boolean): List<ActionButton> {
        val list = mutableListOf<ActionButton>()
        if (isLiveNow) {
            list += ActionButton(
                labelRes = R.string.live_overlay_live_btn,
                action = {
                    requestPlayLive(null)
                }
            )
        } else {
            // A notification is offered only for a future entry that has no on-demand episode and
            // has a channel id, because requestNotification needs that channel id.
            if (!isEpisodeAvailable() && (startTimeAsOffsetDateTime > OffsetDateTime.now()) && args.channelId != null) {
                if (hasNotification) {
                    list += ActionButton(
                        labelRes = R.string.live_overlay_is_notified_btn,
                        iconRes = R.drawable.ic_notification_filled_24dp,
                        action = ::cancelScheduledNotification
                    )
                } else {
                    list += ActionButton(
                        labelRes = R.string.live_overlay_get_notified_btn,
                        iconRes = R.drawable.ic_notification_outline_24dp,
                        action = ::requestNotification
                    )
                }
            }
        }

        // An available episode replaces both the from-start button and the series button.
        if (isEpisodeAvailable()) {
            list += ActionButton(
                labelRes = R.string.live_overlay_play_episode_btn,
                action = {
                    requestPlayEpisode()
                }
            )
            list += ActionButton(
                labelRes = R.string.live_overlay_live_episode_btn,
                action = { navigateTo(NavGraphDirections.actionEpisode(args.episodeId)) }
            )
        } else {
            if (isPlayFromStartPossible) {
                list += ActionButton(
                    labelRes = R.string.live_overlay_live_from_start_btn,
                    action = {
                        requestPlayLive(getTimeFromStart())
                    }
                )
            }
            // Needs both a series id and the on-demand flag; the !! below depends on the seriesId
            // check in isSeriesAvailable.
            if (isSeriesAvailable() && args.isSeriesAvailableOnDemand) {
                list += ActionButton(
                    labelRes = R.string.live_overlay_live_series_btn,
                    action = {
                        val seriesId = args.seriesId!!
                        navigateTo(NavGraphDirections.actionSeries(seriesId))
                    }
                )
            }
        }
        return list
    }

    /**
     * Also feeds the seed values of actionButtonLabel.
     */
    private fun List<ActionButton>.getActionButtonLabelRes(index: Int) =
        getOrNull(index)?.labelRes ?: R.string.empty

    private fun List<ActionButton>.getActionButtonIconRes(index: Int) =
        getOrNull(index)?.iconRes?.let { DrawableResource.fromDrawableRes(it) }

    /**
     * While live, returns the time elapsed since the start, clamped so it is never negative.
     * Before the start it returns zero. After the end it returns the full args duration,
     * nanoseconds included.
     */
    internal fun evalProgressDuration(): Duration = if (evalIsLiveNow()) {
        (System.currentTimeMillis() - startTimeAsMilisecSince1970).coerceAtLeast(0).milliseconds
    } else if (startTimeAsMilisecSince1970 > System.currentTimeMillis()) {
        Duration.ZERO
    } else {
        val duration = args.duration
        duration.seconds.seconds + duration.nano.nanoseconds
    }

    /**
     * The window is inclusive at both ends. A 10:00 start with a one-hour duration counts as live
     * from 10:00:00.000 through 11:00:00.000.
     */
    private fun evalIsLiveNow(liveThreshold: Long = 0L): Boolean {
        val endingMillis = startTimeAsMilisecSince1970 + args.duration.toMillis()
        val currentTimeMillis = System.currentTimeMillis()
        return startTimeAsMilisecSince1970 - liveThreshold <= currentTimeMillis &&
            currentTimeMillis <= endingMillis
    }

    /**
     * True while the program is running and fewer than 30 whole minutes have passed. For example,
     * 29 min 59 s truncates to 29 and gives true, while 30 min gives false.
     */
    internal fun calcPlayFromStart(progressDuration: Duration) = progressDuration.inWholeMinutes < 30 &&
        startTimeAsMilisecSince1970 + args.duration.toMillis() > System.currentTimeMillis() &&
        System.currentTimeMillis() >= startTimeAsMilisecSince1970

    /**
     * Runs against the current snapshot of the list; an index at or past its size does nothing.
     */
    fun executeActionButton(index: Int) {
        actionButtons.value.let {
            if (index < it.size) it[index].action()
        }
    }

    fun onClose() = popBackStack()

    fun onShare(): Boolean {
        val episodeId = args.episodeId?:args.seriesId!!
        val url = args.presentationUrl!!
        shareUseCase(episodeId, url)
        return true
    }

    /**
     * Throws straight away when neither a channel id nor a slug is given. Otherwise it resolves
     * the id from the slug through the repository's first emission, starts playback at playHead
     * (null means live) and closes the dialog.
     */
    private fun requestPlayLive(playHead: Long?) {
        if (args.channelId == null && args.channelSlug == null) throw RuntimeException("ChannelID or channelSlug is needed for playing live!")
        viewModelScope.launch {
            val channelId = args.channelId ?: channelsRepo
                .getChannel(args.channelSlug!!)
                .first()
                .id

            // Only logs; playback still goes ahead with that id.
            if (channelId?.startsWith("urn:dr:radio:liveevent") == true) {
                Timber.e("requestPlayLive: Try to play $channelId SHOULD NOT HAPPEN")
            }

            audioServiceConnection.transportControls.playFromMediaId(channelId, fromPosition = playHead)
            popBackStack()
        }
    }

    private fun requestPlayEpisode() {
        audioServiceConnection.transportControls.playFromMediaId(args.episodeId!!)
        popBackStack()
    }

    /**
     * Before Android 13 there is no POST_NOTIFICATIONS runtime permission, so it is treated as
     * granted.
     */
    private fun isNotificationPermissionGranted() =
        if (SDK_INT >= TIRAMISU) {
            application.checkSelfPermission(
                Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
        } else {
            true
        }

    /**
     * The system prompt appears only on Android 13 or later and only when the permission is
     * missing; in every other case the callback runs with true.
     */
    private fun checkNotificationsPermission(onResponse: (Boolean) -> Unit) {
        if (SDK_INT >= TIRAMISU) {
            if (isNotificationPermissionGranted()) {
                onResponse(true)
            } else {
                requestPermission(
                    contract = requestPermissionContract,
                    permission = Manifest.permission.POST_NOTIFICATIONS
                ) {
                    Timber.d("Notification permission granted: $it")
                    onResponse(it)
                }
            }
        } else {
            onResponse(true)
        }
    }

    /**
     * Returns silently when there is no channel id. If permission is granted and scheduling is
     * allowed, it schedules the notification, reports true and closes. If permission is granted
     * but scheduling is not allowed, it shows the alarm dialog. If permission is denied, it shows
     * a snackbar that opens the app settings.
     */
    private fun requestNotification() {
        val channelId = args.channelId ?: return
        checkNotificationsPermission { isGranted ->
            if (isGranted) {
                if (scheduledNotificationManager.canScheduleNotification()) {
                    scheduledNotificationManager.scheduleNotification(
                        liveEventId = id,
                        id = channelId,
                        startTime = startTimeAsOffsetDateTime,
                        title = args.title,
                        slug = args.channelSlug,
                        productionNumber = args.productionNumber
                    )
                    sendAction(ShowSnackbarWithResult(SnackbarResult(id, true)))
                    popBackStack()
                } else {
                    showAlarmPermissionDisabledDialog()
                }
            } else {
                showSnackbar(
                    message = R.string.live_overlay_notification_permission_denied_message.string(),
                    actionText = R.string.live_overlay_notification_permission_denied_button.string()
                ) {
                    startActivity(Intents.settingsDetails(application.packageName))
                }
            }
        }
    }

    /**
     * Only the positive response opens the exact-alarm settings screen for this package; any other
     * response just closes the dialog.
     */
    private fun showAlarmPermissionDisabledDialog() {
        navigateTo(
            DRDialogFragment2Directions.actionDialog2(
                header = R.string.notification__notification_alarm__permission_missing__title,
                body = R.string.notification__notification_alarm__permission_missing__description,
                positive = R.string.notification__notification_alarm__permission_missing__btn,
                negative = R.string.notification__notification_alarm__dismiss__btn
            )
        ) { _, bundle ->
            if (DRDialogResult.requireFromBundle(bundle).response == DRDialogResult.Response.POSITIVE) {
                val intent =
                    Intent(
                        Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM,
                        Uri.fromParts("package", application.packageName, null)
                    )
                startActivity(intent)
            }
        }
    }

    /**
     * Mirrors requestNotification: it removes the notification keyed by id, reports false to the
     * caller and closes.
     */
    private fun cancelScheduledNotification() {
        scheduledNotificationManager.cancelScheduledNotification(id)
        sendAction(ShowSnackbarWithResult(SnackbarResult(id, false)))
        popBackStack()
    }

    /**
     * The buffer in milliseconds minus the elapsed milliseconds, with a floor of 2000. For
     * example, a 3600 s buffer with 10 minutes elapsed gives 3,600,000 − 600,000 = 3,000,000. The
     * result is passed as fromPosition to playback.
     */
    private fun getTimeFromStart(): Long {
        return max(
            liveBufferSizeInSec * 1000 - (System.currentTimeMillis() - startTimeAsMilisecSince1970),
            2_000L // Minimum of two seconds
        )
    }
}
