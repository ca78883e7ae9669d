package dk.dr.radio.core.datastore.model

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import dk.dr.radio.core.datastore.from
import dk.dr.radio.core.managers.ConsentType
import kotlinx.coroutines.flow.combine

// ---
// Consent
// ---
internal object ConsentPreferences {
    private val consentRequired = booleanPreferencesKey("KEY_CONSENT_REQUIRED")
    private val consentPreferences = booleanPreferencesKey("KEY_CONSENT_PREFERENCES")
    private val consentStatistics = booleanPreferencesKey("KEY_CONSENT_STATISTICS")

    /**
     * Writes the values of the given consents onto the data store.
     *
     * @param acceptedConsents The set of consent IDs to write into the data store
     */
    suspend fun writeHandledConsents(
        dataStore: DataStore<Preferences>,
        acceptedConsents: Set<String>
    ) {
        // All three flags are written in one edit; any ID missing from the set is stored as false,
        // not removed.
        dataStore.edit { preferences ->
            preferences[consentRequired] = acceptedConsents.contains("required")
            preferences[consentPreferences] = acceptedConsents.contains(ConsentType.PREFERENCES.id)
            preferences[consentStatistics] = acceptedConsents.contains(ConsentType.STATISTICS.id)
        }
    }

    /**
     * Reads the stored values of handled consents from the data store.
     *
     * @return A flow of a possibly handled consents map. The map is null unless required is stored as true.
     */
    fun readHandledConsents(dataStore: DataStore<Preferences>) = combine(
        flow = consentRequired.from(dataStore),
        flow2 = consentPreferences.from(dataStore),
        flow3 = consentStatistics.from(dataStore)
    ) { requiredStored, preferencesStored, statisticsStored ->
        val isRequiredValid = requiredStored == true
        // combine emits only after every key flow has emitted once. Unless required is stored as
        // true, the other flags are ignored and null is returned.
        if (isRequiredValid) {
            // Unset flags are left out, so the map can be empty; e.g. preferences stored false and
            // statistics unset gives a map with only the preferences entry, false.
            buildMap<String, Boolean> {
                preferencesStored?.let { put(ConsentType.PREFERENCES.id, it) }
                statisticsStored?.let { put(ConsentType.STATISTICS.id, it) }
            }
        } else {
            null
        }
    }
}
