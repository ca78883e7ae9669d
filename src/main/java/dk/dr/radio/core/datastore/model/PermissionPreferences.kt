/*
 * Declares a boolean DataStore key for whether the notification permission dialog was shown.
 */
package dk.dr.radio.core.datastore.model

import androidx.datastore.preferences.core.booleanPreferencesKey

// ---
// Permissions
// ---
internal object PermissionPreferences {
    val isNotificationDialogShown = booleanPreferencesKey("is_NOTIFICATION_DIALOG_SHOWN")
}
