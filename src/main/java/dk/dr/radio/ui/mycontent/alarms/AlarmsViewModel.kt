/*
 * Builds the alarm list screen by combining the channel list, the saved alarms and the
 * alarm-scheduling permission state into one list of row view models. When scheduling is no longer
 * allowed, it asks for permissions and switches off every enabled alarm as a side effect. Each row
 * formats its time, repeat label and accessibility text and carries listeners that save the alarm
 * or open the editor. Navigation to the editor re-checks permission first.
 */
package dk.dr.radio.ui.mycontent.alarms

import android.app.Application
import android.view.View
import android.widget.CompoundButton
import androidx.activity.result.contract.ActivityResultContracts
import dk.dr.radio.R
import dk.dr.radio.business2.AlarmManager
import dk.dr.radio.core.DRViewModel2
import dk.dr.radio.core.OnEachCreateAction
import dk.dr.radio.core.navigateTo
import dk.dr.radio.core.navigateUp
import dk.dr.radio.core.storage.DRPrefs
import dk.dr.radio.core.ui.BaseItemViewModel
import dk.dr.radio.extension.DEFAULT_WHILE_SUBSCRIBED
import dk.dr.radio.kotlin.retryFlow
import dk.dr.radio.repository2.ChannelsRepository
import dk.dr.radio.resource.drawable
import dk.dr.radio.resource.string
import io.brivafen.mvvm.list.ItemViewModel
import java.text.DateFormatSymbols
import java.util.Calendar
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import me.tatarka.bindingcollectionadapter2.ItemBinding

class AlarmsViewModel(
    private val application: Application,
    private val prefs: DRPrefs,
    channelsRepository: ChannelsRepository,
    private val alarmService: AlarmManager
) : DRViewModel2() {
    /**
     * Calendar constants for Monday to Friday, matched as an exact set to produce the "weekdays"
     * label.
     */
    private val WEEKDAYS = listOf(
        Calendar.MONDAY,
        Calendar.TUESDAY,
        Calendar.WEDNESDAY,
        Calendar.THURSDAY,
        Calendar.FRIDAY
    )

    val itemBinding: ItemBinding<ItemViewModel> = ItemBinding.of { itemBinding: ItemBinding<*>, _, item: ItemViewModel ->
        if (item is BaseItemViewModel) {
            @Suppress("UNCHECKED_CAST")
            item.bind(itemBinding as ItemBinding<in BaseItemViewModel>)
        }
    }

    /**
     * The permission contract is registered through OnEachCreateAction so that the permission
     * check can use it later.
     */
    private val requestPermissionContract = ActivityResultContracts.RequestPermission().also { OnEachCreateAction.RegisterContract(it).add() }

    private val retrier = retryFlow()
    /**
     * Started while subscribed and seeded with an empty list, so the screen shows no rows until
     * all three sources have emitted.
     */
    val items: StateFlow<List<AlarmItemViewModel>> =
        combine(
            channelsRepository.getAll(),
            prefs.savedAlarms(),
            alarmService.canScheduleAlarm.onEach {
                // Alarms can no longer be scheduled: ask for permissions and turn off all enabled alarms
                if (it.not()) {
                    // Disabled alarms are saved back through updateExistingAlarm one by one, so
                    // the stored state matches what the switches show.
                    checkAllAlarmPermissions()
                    prefs.savedAlarms.alarms
                        .filter { it.enabled }
                        .forEach {
                            it.enabled = false
                            alarmService.updateExistingAlarm(it)
                        }
                }
            }
        ) { allChannels, savedAlarms, retry ->
            savedAlarms.alarms.sortedBy { it.id }.map { alarm ->
                val time = "${alarm.hour.toString().padStart(2, '0')}:${alarm.minute.toString().padStart(2, '0')}"
                // A one-off enabled alarm is labelled today or tomorrow, and any other alarm is
                // labelled by its repeat days.
                val repeatDays =
                    if (alarm.enabled && !alarm.isRepeating) {
                        val time = Calendar.getInstance()
                        val alarmTime = Calendar.getInstance().apply {
                            timeInMillis = alarm.getNextAlarmTime().time
                        }

                        // Only the day of month is compared. For example, at 22:00 on the 5th an
                        // alarm at 07:00 falls on the 6th, so it is labelled tomorrow.
                        when (alarmTime.get(Calendar.DAY_OF_MONTH)) {
                            time.get(Calendar.DAY_OF_MONTH) -> string(R.string.alarm_today)
                            else -> string(R.string.alarm_tomorrow)
                        }
                    } else {
                        when {
                            // Seven repeat days means every day. The weekday label requires
                            // exactly Monday to Friday, so Monday to Saturday falls through to the
                            // list of day names.
                            alarm.repeatDays.size == 7 -> string(R.string.alarm_all_days)
                            alarm.repeatDays.containsAll(WEEKDAYS) && alarm.repeatDays.size == WEEKDAYS.size -> string(R.string.alarm_weekdays)
                            else -> {
                                // shortWeekdays is indexed by the Calendar day constants, and each
                                // name is cut to three letters and capitalised.
                                val dateFormatSymbols = DateFormatSymbols()

                                // Sunday (1) is sorted last
                                string(
                                    alarm.repeatDays
                                        .sortedBy { if (it <= 1) 10 else it }
                                        .joinToString(transform = { dateFormatSymbols.shortWeekdays[it].take(3).replaceFirstChar { c -> c.uppercase() } })
                                )
                            }
                        }
                    }

                val accessibilityText = if (alarm.enabled) {
                    string(
                        R.string.alarm_accessibility_alarm_details_active,
                        alarm.channel?.title ?: "",
                        alarm.hour,
                        alarm.minute
                    )
                } else {
                    string(
                        R.string.alarm_accessibility_alarm_details_inactive,
                        alarm.channel?.title ?: "",
                        alarm.hour,
                        alarm.minute
                    )
                }

                // Here `retry` holds the latest canScheduleAlarm value. alarm.id must be non-null,
                // or this throws.
                AlarmItemViewModel(
                    id = alarm.id!!,
                    canSchedule = retry,
                    titleTextResource = string(time),
                    subTitleTextResource = repeatDays,
                    contentDescription = accessibilityText,
                    channelRes = allChannels
                        .firstOrNull { alarm.channel!!.channelId == it.id }
                        .let { channel -> drawable(channel?.logoRes ?: R.drawable.logo_p1) },
                    isAlarmEnabled = retry && alarm.enabled
                ).apply {
                    // The toggle changes the alarm object itself and saves it at once.
                    onCheckChangedListener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
                        alarm.enabled = isChecked
                        alarmService.updateExistingAlarm(alarm)
                        retrier.dispatchRetry()
                    }

                    actionOnClickListener = View.OnClickListener {
                        // If permission is missing, the editor is not opened, and the permission
                        // request is started instead.
                        if (canScheduleAlarm()) {
                            navigateTo(AlarmsFragmentDirections.actionAlarmsToEdit(alarm))
                        }
                    }
                }
            }
        }.stateIn(viewModelScope, SharingStarted.DEFAULT_WHILE_SUBSCRIBED, emptyList())

    private fun canScheduleAlarm(): Boolean =
        alarmService.canScheduleAlarm()
            .also {
                if (!it) checkAllAlarmPermissions()
            }

    fun onNavigateBack() {
        navigateUp()
    }

    fun onAddNewAlarm(): Boolean {
        // Returns true in every case. The result callback dispatches a retry once the editor
        // returns.
        navigateTo(AlarmsFragmentDirections.actionAlarmsToEdit(Alarm.newAlarm())) { _, _ -> retrier.dispatchRetry() }
        return true
    }

    private fun checkAllAlarmPermissions() {
        // `this.` resolves to the two-argument overload, which receives the application and the
        // registered contract.
        this.checkAllAlarmPermissions(application, requestPermissionContract)
    }
}
