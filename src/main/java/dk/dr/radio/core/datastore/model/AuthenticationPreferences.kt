/*
 * Declares string DataStore keys for authentication state and service configuration, each stored
 * as a single string.
 */
package dk.dr.radio.core.datastore.model

import androidx.datastore.preferences.core.stringPreferencesKey

// ---
// Auth state
// ---
internal object AuthenticationPreferences {
    val authStateAsJson = stringPreferencesKey("KEY_AUTH_STATE")
    val authServiceConfigAsJson = stringPreferencesKey("KEY_AUTH_SERVICE_CONFIG_DEFAULTS")
}
