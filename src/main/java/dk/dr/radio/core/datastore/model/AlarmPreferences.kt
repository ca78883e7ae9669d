/*
 * Declares typed Preferences DataStore keys for alarm-related values.
 */
package dk.dr.radio.core.datastore.model

import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey

internal object AlarmPreferences {
    private val currentAlarms = stringPreferencesKey("KEY_WAKEUP_ALARMS")
    /**
     * A string set, so duplicate entries are stored only once.
     */
    val scheduledNotifications = stringSetPreferencesKey("KEY_SCHEDULED_NOTIFICATIONS")
}
