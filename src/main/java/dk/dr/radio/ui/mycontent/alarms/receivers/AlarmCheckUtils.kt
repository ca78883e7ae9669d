package dk.dr.radio.ui.mycontent.alarms.receivers

import dk.dr.radio.core.storage.DRPrefs
import dk.dr.radio.ui.mycontent.alarms.Alarm
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Global checks for alarms
 */
class AlarmCheckUtils : KoinComponent {
    private val prefs: DRPrefs by inject()

    /** True when another enabled saved alarm goes off at the same time as [alarm]. */
    fun checkIsDuplicate(alarm: Alarm) = prefs.savedAlarms.alarmsExistAtSameTime(alarm)
}
