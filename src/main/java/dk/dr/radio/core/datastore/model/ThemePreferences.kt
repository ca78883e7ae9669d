/*
 * Declares an Int DataStore key storing the selected theme mode.
 */
package dk.dr.radio.core.datastore.model

import androidx.datastore.preferences.core.intPreferencesKey

// ---
// Theme
// ---
internal object ThemePreferences {
    val mode = intPreferencesKey("THEME_MODE")
}
