/*
 * Declares typed Preferences DataStore keys for app version, launch and session tracking values.
 */
package dk.dr.radio.core.datastore.model

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

internal object AppTrackingPreferences {
    /**
     * Kept as text, not as a number.
     */
    val currentVersion = stringPreferencesKey("CURRENT_APP_VERSION")
    val currentAppLaunch = longPreferencesKey("CURRENT_APP_LAUNCH")
    /**
     * Unset until first written, so reads return null rather than false.
     */
    val isFirstSession = booleanPreferencesKey("FIRST_APP_SESSION")
    // Time of the last Android Auto session.
    val lastAndroidAutoSession = longPreferencesKey("LAST_ANDROID_AUTO_SESSION")
}
