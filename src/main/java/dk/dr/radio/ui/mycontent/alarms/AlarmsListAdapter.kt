/*
 * Shows the alarms as rows in a RecyclerView, sorted by id, each with its time, its day text, its
 * channel logo and an on/off switch. All binding happens in the payload overload of
 * onBindViewHolder. Turning the switch on waits for RequestIgnoreBatteryOptimizationSignal, then
 * runs a duplicate check before AlarmService reschedules the alarm. Turning it off goes straight
 * to AlarmService. The channel lookup and the duplicate checker are injected through Koin.
 */
package dk.dr.radio.ui.mycontent.alarms

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.switchmaterial.SwitchMaterial
import dk.dr.radio.R
import dk.dr.radio.repository.channels.ChannelRepository
import dk.dr.radio.ui.mycontent.alarms.receivers.AlarmCheckUtils
import dk.dr.radio.ui.mycontent.alarms.receivers.AlarmService
import dk.dr.radio.ui.mycontent.alarms.receivers.RequestIgnoreBatteryOptimizationSignal
import java.text.DateFormatSymbols
import java.util.Calendar
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class AlarmsListAdapter(
    alarms: List<Alarm> = emptyList(),
    val editClickListener: (Alarm) -> Unit = {},
) : RecyclerView.Adapter<AlarmsListAdapter.ViewHolder>(), CoroutineScope, KoinComponent {

    // Resolved through Koin when first used, and used to find the logo for an alarm's channel.
    private val channelRepository: ChannelRepository by inject()
    internal val alarmCheckUtils: AlarmCheckUtils by inject()

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO

    // Always sort by id.
    val alarms = alarms.sortedBy { it.id }

    class ViewHolder(val view: View) : RecyclerView.ViewHolder(view)

    override fun getItemCount() = alarms.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.alarms_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Binding is done in the overload taking payloads.
    }

    // Payloads are ignored, so every bind rebuilds the whole row from the alarm at this position.
    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        val alarm = alarms[position]
        val view = holder.view

        // Setup the on/off toggle.
        view.findViewById<SwitchMaterial>(R.id.alarm_switch).apply {
            // Cleared before isChecked is set so that the listener left on a recycled row does not
            // fire for this alarm and reschedule it.
            setOnCheckedChangeListener(null)
            isChecked = alarm.enabled
            setAccessibilityContentDescriptionForToggle(this, alarm, view)

            setOnCheckedChangeListener { _, isChecked ->
                alarm.enabled = isChecked
                if (isChecked) {
                    // Request exemption from battery optimization, then check for duplicates before scheduling.
                    RequestIgnoreBatteryOptimizationSignal.send {
                        // The first lambda schedules the alarm. The second turns it back off when
                        // the duplicate check does not pass.
                        alarmCheckUtils.checkDuplicatesAndDo(view.context, view.findNavController(),
                            alarm,
                            {
                                AlarmService.updateExistingAlarm(view.context, alarm)
                            },
                            {
                                alarm.enabled = false
                                // The switch already shows on, so a full rebind is needed to
                                // redraw it from the reverted enabled flag.
                                notifyDataSetChanged()
                            })
                    }
                } else {
                    AlarmService.updateExistingAlarm(view.context, alarm)
                }
            }
        }

        // On alarm click listener, to change the alarm details.
        view.findViewById<View>(R.id.alarm_edit_click_view)?.let {
            it.setOnClickListener {
                // Reads the list at click time using the position captured when the row was bound.
                editClickListener(alarms[position])
            }
        }

        // The alarm time and repeat days.
        with(alarm) {
            // Pads to two digits, so hour 7 and minute 5 show as "07:05".
            val hourAsString = "$hour".padStart(2, '0')
            val minuteAsString = "$minute".padStart(2, '0')
            val dateFormatSymbols = DateFormatSymbols()
            view.findViewById<TextView>(R.id.alarm_time)?.let {
                it.text = when {
                    else -> "$hourAsString:$minuteAsString"
                }
            }
            // Only an enabled alarm that does not repeat gets the today or tomorrow label.
            // Disabled ones fall through to the repeat-day text.
            if (enabled && !isRepeating) {
                val now = Calendar.getInstance()
                val futureDate = Calendar.getInstance().apply {
                    time = getNextAlarmTime()
                }
                // Compares only the day of the month. If it is now 10:00 and the next alarm time
                // is 23:00 on the same date, the label is today; any other date gives tomorrow.
                val isToday = futureDate[Calendar.DAY_OF_MONTH] == now[Calendar.DAY_OF_MONTH]
                view.findViewById<TextView>(R.id.alarm_days)?.setText(
                    when {
                        isToday -> R.string.alarm_today
                        else -> R.string.alarm_tomorrow
                    }
                )
                setAccessibilityContentDescriptionForNonRepeating(view, alarm)

            } else {
                when {
                    // Seven repeat days are shown as all days, whichever order they are stored in.
                    alarm.repeatDays.size == 7 -> {
                        view.findViewById<TextView>(R.id.alarm_days)?.setText(R.string.alarm_all_days)
                    }

                    // Matches exactly Monday to Friday. A set holding all five weekdays plus
                    // Saturday falls to the day list instead.
                    alarm.repeatDays.containsAll(WEEKDAYS) && alarm.repeatDays.size == WEEKDAYS.size -> {
                        view.findViewById<TextView>(R.id.alarm_days)?.setText(R.string.alarm_weekdays)

                    }

                    else -> {
                        // Calendar numbers Sunday as 1, so the sort key of 10 moves it last. For
                        // example, {1, 3, 2} gives 2, 3, 1, which shows as Mon, Tue, Sun.
                        // shortWeekdays is indexed by those same constants.
                        view.findViewById<TextView>(R.id.alarm_days)?.text = alarm.repeatDays
                            .sortedBy { if (it > 1) it else 10 }
                            .joinToString { dateFormatSymbols.shortWeekdays[it].take(3).capitalize() }
                    }
                }
                setAccessibilityContentDescriptionForRepeating(view, alarm)
            }

        }

        // Populate with icon.
        val channelItem = channelRepository.getChannelItemById(alarm.channel?.channelId ?: "")
        // When no channel matches, including an alarm without a channel looked up by an empty id,
        // the image is left as it was.
        if (channelItem != null) {
            view.findViewById<ImageView>(R.id.channel_item_view)?.setImageResource(channelItem.logoResId)
        }
    }

    // Always uses the active text because it is only called for enabled alarms.
    private fun setAccessibilityContentDescriptionForNonRepeating(view: View, alarm: Alarm) {
        view.contentDescription =
            view.resources.getString(
                R.string.alarm_accessibility_alarm_details_active,
                alarm.channel?.title,
                alarm.hour,
                alarm.minute
            )
    }

    private fun setAccessibilityContentDescriptionForRepeating(view: View, alarm: Alarm) {
        view.contentDescription = when {
            alarm.enabled -> view.resources.getString(
                R.string.alarm_accessibility_alarm_details_active,
                alarm.channel?.title,
                alarm.hour,
                alarm.minute
            )

            else -> view.resources.getString(
                R.string.alarm_accessibility_alarm_details_inactive,
                alarm.channel?.title,
                alarm.hour,
                alarm.minute
            )
        }
    }

    // Describes the action the switch would take, so an enabled alarm gets the toggle-off text.
    private fun setAccessibilityContentDescriptionForToggle(toggle: SwitchCompat, alarm: Alarm, view: View) {
        toggle.contentDescription = when {
            alarm.enabled -> view.resources.getString(
                R.string.alarm_accessibility_toggle_off,
                alarm.channel?.title,
                alarm.hour,
                alarm.minute
            )

            else -> view.resources.getString(
                R.string.alarm_accessibility_toggle_on,
                alarm.channel?.title,
                alarm.hour,
                alarm.minute
            )
        }
    }

    companion object {
        /**
         * The Calendar day constants from MONDAY (2) to FRIDAY (6).
         */
        private val WEEKDAYS = listOf(2, 3, 4, 5, 6)
    }

}
