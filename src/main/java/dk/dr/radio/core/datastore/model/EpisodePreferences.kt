/*
 * Declares the string DataStore key used to read and write the last sync timestamp.
 */
package dk.dr.radio.core.datastore.model

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey

object EpisodePreferences {
    val lastSyncTimeStamp: Preferences.Key<String> = stringPreferencesKey("KEY_LAST_SYNC_TIMESTAMP")
}
