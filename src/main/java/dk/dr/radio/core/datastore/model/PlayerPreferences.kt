/*
 * Declares DataStore keys for playback speed as a Float and maximum buffer size as an Int.
 */
package dk.dr.radio.core.datastore.model

import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey

// ---
// Player
// ---
internal object PlayerPreferences {
    val playbackSpeed = floatPreferencesKey("PLAYBACK_SPEED")
    val bufferMax = intPreferencesKey("BUFFER_MAX")
}
