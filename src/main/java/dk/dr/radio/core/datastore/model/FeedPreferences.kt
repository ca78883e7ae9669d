/*
 * Declares Long DataStore keys for feed and category cache durations, stored under seconds-named
 * keys.
 */
package dk.dr.radio.core.datastore.model

import androidx.datastore.preferences.core.longPreferencesKey

// ---
// Feeds
// ---
internal object FeedPreferences {
    val feedCache = longPreferencesKey("FEED_CACHE_DURATION_IN_SECONDS")
    val categoryCache = longPreferencesKey("CATEGORY_CACHE_DURATION_IN_SECONDS")
}
