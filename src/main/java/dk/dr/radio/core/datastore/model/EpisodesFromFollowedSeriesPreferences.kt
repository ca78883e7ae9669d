/*
 * Declares a string DataStore key for a sync timestamp; its text format is fixed by the writing
 * code.
 */
package dk.dr.radio.core.datastore.model

import androidx.datastore.preferences.core.stringPreferencesKey

// ---
// Episodes from followed series
// ---
internal object EpisodesFromFollowedSeriesPreferences {
    val lastSyncTimeStamp = stringPreferencesKey("KEY_EPISODES_FROM_FOLLOWED_SERIES_LAST_SYNC_TIMESTAMP")
}
