/*
 * Backs the screen for creating or editing an alarm, holding the chosen time, repeat days and
 * channel in fields and state flows that the UI reads and writes. On creation it loads the alarm's
 * channel (or "p3") from the repository and stores it in currentChannel, and saving is refused
 * until that has happened. On save it builds an Alarm from the current state and asks
 * alarmCheckUtils whether it duplicates an existing one, showing a confirmation dialog if so.
 * After the alarm permissions are granted, it creates or updates the alarm through alarmService
 * and pops the back stack.
 */
package dk.dr.radio.ui.mycontent.alarms

import android.app.Application
import android.widget.TimePicker
import androidx.activity.result.contract.ActivityResultContracts
import dk.dr.radio.NavGraphDirections
import dk.dr.radio.R
import dk.dr.radio.business2.AlarmManager
import dk.dr.radio.core.DRViewModel2
import dk.dr.radio.core.OnEachCreateAction
import dk.dr.radio.core.SingleEventAction
import dk.dr.radio.core.navigateTo
import dk.dr.radio.core.navigateUp
import dk.dr.radio.core.popBackStack
import dk.dr.radio.core.ui.dialog2.DRDialogFragment2Directions
import dk.dr.radio.core.ui.dialog2.DRDialogResult
import dk.dr.radio.repository2.ChannelsRepository
import dk.dr.radio.repository2.model.ChannelModel
import dk.dr.radio.resource.DrawableResource
import dk.dr.radio.resource.TextResource
import dk.dr.radio.resource.colorThemeResource
import dk.dr.radio.resource.drawable
import dk.dr.radio.resource.string
import dk.dr.radio.ui.live.dialogs.ChannelChooserDialogViewModel
import dk.dr.radio.ui.mycontent.alarms.receivers.AlarmCheckUtils
import java.text.DateFormatSymbols
import java.text.SimpleDateFormat
import java.time.OffsetDateTime
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class AlarmEditViewModel(
        args: AlarmEditFragmentArgs?,
        private val alarmService: AlarmManager,
        internal val channelRepository: ChannelsRepository,
        private val alarmCheckUtils: AlarmCheckUtils,
        private val application: Application,
) : DRViewModel2() {

    /**
     * Null until a channel load finishes; onSaveAlarm returns false while it is null, and the
     * channel chooser receives its id as the preselected channel.
     */
    internal var currentChannel: ChannelModel? = null

    /**
     * Created once and handed to OnEachCreateAction.RegisterContract while the view model is
     * built; the same instance is later passed to the permission check before saving.
     */
    private val requestPermissionContract: ActivityResultContracts.RequestPermission =
            ActivityResultContracts.RequestPermission().also { OnEachCreateAction.RegisterContract(it).add() }

    val endIcon: DrawableResource = drawable(R.drawable.ic_arrow_right_small_24dp)
            .times(colorThemeResource(R.attr.colorDRIconPrimary))

    /** The Alarm object as it arrived as argument */
    private val alarm: Alarm? = args?.alarm

    /** Mutable channel slug (may be changed in the channel chooser dialog) */
    internal var channelSlug = alarm?.channel?.channelId

    /** Keeps track of original, if any */
    private var alarmId: Long? = alarm?.id

    /** to show list if days for weekday alarms */
    private val dateSymbols = DateFormatSymbols()

    /** Time as chosen in the picker, so it can be modified before final save */
    var lastUpdatedAlarmHour: Int? = alarm?.hour
    /**
     * Both stay null for a new alarm until the picker reports a change, and getCurrentAlarmData
     * then falls back to 0, giving 00:00.
     */
    var lastUpdatedAlarmMinutes: Int? = alarm?.minute

    /** Update the chosen time when timePicker is changed */
    val timeListener =
            TimePicker.OnTimeChangedListener { _, hour, minute ->
                lastUpdatedAlarmHour = hour
                // Only the fields change here; nothing is emitted, so no observer sees picker
                // edits.
                lastUpdatedAlarmMinutes = minute
            }

    /**
     * The channel title is used only to pick which string resource to show, not inserted into it.
     */
    val alarmTitle: MutableStateFlow<TextResource> = MutableStateFlow(
            alarm?.channel?.title?.let { string(R.string.alarm_edit_title) }
                    ?: string(R.string.alarm_edit_default_name)
    )

    // default alarm days if adding new alarm
    val alarmWeekdayList: MutableStateFlow<List<Int>> = MutableStateFlow(
            if (alarmId == null) {
                // Day numbers follow Calendar's day-of-week values, where 1 is Sunday, so 2 to 6
                // are Monday to Friday.
                listOf(2, 3, 4, 5, 6) // default to weekdays for new alarms
            } else {
                // Safe to force, because alarmId is non-null only when alarm was given.
                alarm!!.repeatDays
            }
    )
    /**
     * Placeholder title and logo shown until the channel load in init calls
     * setCurrentChannelByItem.
     */
    val alarmChannelTitle: MutableStateFlow<String> = MutableStateFlow(alarm?.name ?: "P3")
    val alarmChannelImage: MutableStateFlow<DrawableResource> = MutableStateFlow(drawable(R.drawable.logo_p3))

    /**
     * Fixed at construction, because nothing shown ever reassigns alarmId.
     */
    val isEditingAlarm = alarmId != null

    /**
     * Indexes DateFormatSymbols by Calendar day number, where index 0 holds an empty string; for
     * example, 2 gives the first letter of Monday's short name, upper-cased.
     */
    fun getShortWeekDay(dayIndex: Int): String =
            dateSymbols.shortWeekdays[dayIndex].take(1).uppercase(Locale.ROOT)

    fun getLongWeekDay(dayIndex: Int): String = dateSymbols.weekdays[dayIndex]

    /**
     * Builds a new list each time so the state flow emits. Added days go at the end, so toggling 1
     * on [2,3,4,5,6] gives [2,3,4,5,6,1].
     */
    fun onWeekdayCheckboxToggled(dayIndex: Int) {
        alarmWeekdayList.value =
                if (alarmWeekdayList.value.contains(dayIndex))
                    alarmWeekdayList.value.toMutableList().apply { remove(dayIndex) }
                else alarmWeekdayList.value.toMutableList().apply { add(dayIndex) }
    }

    init {
        // Takes only the repository's first emission for the alarm's channel id, with "p3" as the
        // fallback.
        viewModelScope.launch {
            val channel = channelRepository
                    .getChannel(alarm?.channel?.channelId ?: "p3")
                    .first()
            setCurrentChannelByItem(channel)
        }
    }

    internal fun setCurrentChannelByItem(channel: ChannelModel) {
        viewModelScope.launch {
            // On the first load, channelSlug may already equal the loaded slug when editing, so
            // the null check on currentChannel makes sure the initial channel is still applied.
            if (channel.slug != channelSlug || currentChannel == null) {
                channelSlug = channel.slug
                alarmChannelTitle.value = channel.title
                alarmChannelImage.value = drawable(channel.logoRes)
                currentChannel = channel
            }
        }
    }

    fun onCancel() = navigateUp()

    fun onSaveAlarm(): Boolean {
        // A new alarm gets the current epoch second as its id, while an edited one keeps its
        // original id.
        val alarmId = alarmId ?: OffsetDateTime.now().toEpochSecond()
        // Nothing is saved until the channel load started in init has finished.
        val currentAlarmData = getCurrentAlarmData(alarmId, currentChannel ?: return false)
        if (alarmCheckUtils.checkIsDuplicate(currentAlarmData)) {
            // there is already such an alarm - ask the user to confirm
            val nextAlarm = currentAlarmData.getNextAlarmTime()
            // Renders the next trigger time in the default locale as weekday, day, month name,
            // "kl." and 24-hour time.
            val nextAlarmDate = SimpleDateFormat("EEEE d'.' MMMM 'kl.' HH:mm",
                    Locale.getDefault()).format(nextAlarm)
            val action = DRDialogFragment2Directions.actionDialog2(
                    headerResource = string(R.string.alarm_confirm_duplicate_alarm_title),
                    bodyResource = string(R.string.alarm_confirm_duplicate_alarm_message, nextAlarmDate),
                    positiveResource = string(R.string.alarm_confirm_duplicate_alarm_ok),
                    negativeResource = string(R.string.alarm_confirm_duplicate_alarm_abort)
            )

            // Runs when the dialog returns. Only a POSITIVE response saves; any other response
            // leaves the screen open with nothing stored. Here this.alarmId is the field, not the
            // local value, which is never null.
            sendAction(SingleEventAction.NavigateTo(action) { _, result ->
                val dialogResponse = DRDialogResult.requireFromBundle(result).response
                if (dialogResponse == DRDialogResult.Response.POSITIVE) {
                    // user has confirmed new alarm - save and go back
                    if (this.alarmId == null) {
                        saveNewAlarm(currentAlarmData)
                    } else {
                        editAlarm(currentAlarmData)
                    }
                }
            })
        } else {
            // no such alarm - go back and set new
            if (this.alarmId == null) {
                saveNewAlarm(currentAlarmData)
            } else {
                // back and overwrite original
                editAlarm(currentAlarmData)
            }
        }
        // True means a save or confirmation dialog was started, even if permissions are later
        // denied.
        return true
    }

    /**
     * New alarms have nothing to delete, so this does nothing for them.
     */
    fun onDeleteAlarm() {
        if (alarm != null) {
            deleteAlarm(alarmId ?: Calendar.getInstance().timeInMillis, alarm)
        }
    }

    fun onRequestChannelChooser() {
        val action = NavGraphDirections.showChannelChooser(
                selectedChannelId = currentChannel?.id
        )
        // A missing result, or a channel id not found in the full list, leaves the current channel
        // unchanged.
        navigateTo(action) { _, bundle ->
            val result = ChannelChooserDialogViewModel.Result.fromBundle(bundle) ?: return@navigateTo
            viewModelScope.launch {
                val model = channelRepository.getAll().first()
                        .find { it.id == result.channelId } ?: return@launch
                setCurrentChannelByItem(model)
            }
        }
    }

    /**
     * The name is always "Alarm" and enabled is always true, so saving an edited alarm also
     * switches it on.
     */
    private fun getCurrentAlarmData(alarmId: Long, channel: ChannelModel): Alarm = Alarm(
            id = alarmId,
            name = "Alarm",
            hour = lastUpdatedAlarmHour ?: 0,
            minute = lastUpdatedAlarmMinutes ?: 0,
            repeatDays = alarmWeekdayList.value,
            channel = AlarmChannelInfo(channelId = channel.id, channel.parent?.id, channel.title),
            enabled = true
    )

    private fun saveNewAlarm(alarm: Alarm) {
        // The store and navigation happen only inside the granted callback, so nothing is saved
        // while permissions are missing.
        checkAllAlarmPermissions {
            alarmService.saveNewAlarm(alarm)
            popBackStack()
        }
    }

    private fun editAlarm(alarm: Alarm) {
        checkAllAlarmPermissions {
            alarmService.updateExistingAlarm(alarm)
            popBackStack()
        }
    }

    /**
     * Unlike save and edit, deletion does not wait for a permission check.
     */
    private fun deleteAlarm(alarmId: Long, alarm: Alarm) {
        alarmService.deleteAlarm(alarm)
        popBackStack()
    }

    /**
     * Delegates to the same-named function that takes the application and this view model's
     * registered permission contract.
     */
    private fun checkAllAlarmPermissions(onPermissionsGranted: () -> Unit) {
        checkAllAlarmPermissions(
                application = application,
                requestPermissionContract = requestPermissionContract,
                onPermissionsGranted = onPermissionsGranted)
    }
}
