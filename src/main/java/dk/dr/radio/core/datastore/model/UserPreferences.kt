/*
 * Declares string DataStore keys holding the last sync timestamps for progress, bookmarks and
 * favorites.
 */
package dk.dr.radio.core.datastore.model

import androidx.datastore.preferences.core.stringPreferencesKey

// ---
// User
// ---
internal object UserPreferences {
    /**
     * Separate keys let each sync update independently.
     */
    val progressLastSyncTimeStamp = stringPreferencesKey("KEY_PROGRESS_LAST_SYNC_TIMESTAMP")
    val bookmarksLastSyncTimeStamp = stringPreferencesKey("KEY_BOOKMARKS_LAST_SYNC_TIMESTAMP")
    val favoritesLastSyncTimeStamp = stringPreferencesKey("KEY_FAVORITES_LAST_SYNC_TIMESTAMP")
}
