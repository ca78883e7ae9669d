package dk.dr.radio.ui.mycontent.alarms

import kotlinx.serialization.Serializable

@Serializable
data class AlarmItems(val alarms: MutableList<Alarm> = mutableListOf()) {

    /**
     * Return true if another enabled alarm goes off at the same time as [alarm]
     */
    fun alarmsExistAtSameTime(alarm: Alarm): Boolean {
        if (alarms.isEmpty()) return false

        for (otherAlarm in alarms) {
            // Disabled alarms and the alarm itself (same id) never count. Next alarm times must be
            // exactly equal.
            if (otherAlarm.enabled &&
                // check its not itself!
                otherAlarm.id != alarm.id &&

                // check to see if another will go off at the same time
                otherAlarm.getNextAlarmTime() == alarm.getNextAlarmTime()
            ) {
                return true
            }
        }
        return false
    }
}
