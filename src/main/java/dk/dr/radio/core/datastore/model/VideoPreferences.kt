/*
 * Declares DataStore keys for blocked video series and the last played episode.
 */
package dk.dr.radio.core.datastore.model

import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey

// ---
// Video
// ---
internal object VideoPreferences {
    /**
     * A string set, so each series appears once.
     */
    val blacklistedVideoSeries = stringSetPreferencesKey("BLACKLISTED_VIDEO_SERIES")
    val lastEpisodePlayed = stringPreferencesKey("LAST_EPISODE_PLAYED")
}
