/*
 * Declares a boolean DataStore key recording whether the onboarding screen has been seen.
 */
package dk.dr.radio.core.datastore.model

import androidx.datastore.preferences.core.booleanPreferencesKey

// ---
// Onboarding
// ---
internal object OnboardingPreferences {
    val hasSeenOnboarding = booleanPreferencesKey("KEY_HAS_SEEN_ONBOARDING_SCREEN")
}
