/*
 * Declares boolean DataStore keys that switch debug logging on or off for two separate logging
 * areas.
 */
package dk.dr.radio.core.datastore.model

import androidx.datastore.preferences.core.booleanPreferencesKey

// ---
// Logger
// ---
internal object LoggerPreferences {
    val logSegmentDebug = booleanPreferencesKey("ALLOW_DEBUG_SEGMENTS_LOGGING")
    val logYouboraDebug = booleanPreferencesKey("ALLOW_DEBUG_YOUBORA_LOGGING")
}
