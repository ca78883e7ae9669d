/*
 * Holds the Boolean DataStore key that records whether the add-to-queue feature highlight was
 * shown.
 */
package dk.dr.radio.core.datastore.model

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey

object FeatureHighlightPreferences {
    val isFeatureAddToQueueShown: Preferences.Key<Boolean> = booleanPreferencesKey("KEY__EPISODE")
}
