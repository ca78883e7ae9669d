package dk.dr.radio.ui.mycontent.alarms

import kotlinx.serialization.Serializable

@Serializable
data class AlarmItems(val alarms: MutableList<Alarm> = mutableListOf()) {

    /**
     * Return true if another enabled alarm goes off at the same time as [alarm]
     */
    fun alarmsExistAtSameTime(alarm: Alarm): Boolean {
        if (alarms.isEmpty()) return false

        for (alarm2 in alarms) {
            // Disabled alarms and the alarm itself (same id) never count. Next alarm times must be
            // exactly equal.
            if (alarm2.enabled &&
                // check its not itself!
                alarm2.id != alarm.id &&

                // check to see if another will go off at the same time
                alarm2.getNextAlarmTime() == alarm.getNextAlarmTime()
            ) {
                return true
            }
        }
        return false
    }
}
