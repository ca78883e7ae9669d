/*
 * Declares boolean DataStore keys for download network settings; an unwritten key reads back as
 * null, not false.
 */
package dk.dr.radio.core.datastore.model

import androidx.datastore.preferences.core.booleanPreferencesKey

// ---
// Download
// ---
internal object DownloadPreferences {
    val allowDownloadOverMetered = booleanPreferencesKey("ALLOW_DOWNLOAD_OVER_METERED")
    val allowDownloadWhenRoaming = booleanPreferencesKey("ALLOW_DOWNLOAD_WHEN_ROAMING")
}
