/*
 * Copies a learn-action user type, stored as an int, from legacy SharedPreferences into the
 * SecureCache DataStore as a DataMigration. DataStore checks shouldMigrate, migrate writes the int
 * into a rebuilt SecureCache, and cleanUp removes the legacy key once the new data is stored.
 */
package dk.dr.radio.core.datastore

import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.datastore.core.DataMigration
import timber.log.Timber
import java.io.IOException

class LearnActionUserTypeMigration(
    private val preferences: SharedPreferences,
) : DataMigration<SecureCache> {

    private val legacyKey = "KEY_LEARN_ACTION_PROFILE_TYPE"

    override suspend fun cleanUp() = preferences.edit { remove(legacyKey) }

    override suspend fun migrate(currentData: SecureCache): SecureCache {
        return try {
            val profileType = preferences.getInt(legacyKey, -1)

            if (profileType == -1) {
                currentData
            } else {
                currentData.toBuilder()
                    .setLearnActionUserType(profileType)
                    .build()
            }
        } catch (e: IOException) {
            Timber.e(e, "migrate: failed for authStateAsJson")
            currentData
        }
    }

    override suspend fun shouldMigrate(currentData: SecureCache): Boolean {
        // -1 is the "not set" sentinel on both sides, so a stored 0 counts as a real value and is
        // migrated, while the cache must still hold -1 to be treated as unmigrated.
        val hasLegacyValue = preferences.getInt(legacyKey, -1) != -1
        val isFreshMigration = currentData.learnActionUserType == -1
        return hasLegacyValue && isFreshMigration
    }
}
