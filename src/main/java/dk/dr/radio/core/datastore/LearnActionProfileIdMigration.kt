/*
 * Copies a learn-action profile id from legacy SharedPreferences into the SecureCache DataStore as
 * a DataMigration. DataStore asks shouldMigrate first, calls migrate to copy the string into a
 * rebuilt SecureCache, and calls cleanUp to delete the legacy key after the migrated data has been
 * written.
 */
package dk.dr.radio.core.datastore

import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.datastore.core.DataMigration
import timber.log.Timber
import java.io.IOException

class LearnActionProfileIdMigration(
    private val legacyPreferences: SharedPreferences,
) : DataMigration<SecureCache> {

    private val legacyKey = "KEY_LEARN_ACTION_PROFILE_ID"

    override suspend fun cleanUp() = legacyPreferences.edit { remove(legacyKey) }

    override suspend fun migrate(currentData: SecureCache): SecureCache {
        return try {
            val profileId = legacyPreferences.getString(legacyKey, "")
            if (profileId.isNullOrEmpty()) {
                currentData
            } else {
                currentData.toBuilder().setLearnActionProfileId(profileId).build()
            }
        } catch (e: IOException) {
            Timber.e(e, "migrate: failed for authStateAsJson")
            currentData
        }
    }

    override suspend fun shouldMigrate(currentData: SecureCache): Boolean {
        val isLegacyValueEmpty = legacyPreferences.getString(legacyKey, "")!!.isEmpty()
        val isFreshMigration = currentData.learnActionProfileId.isEmpty()
        // Migrates only when a legacy value exists and the cache field is still empty, so an id
        // already in the cache is never overwritten.
        return !isLegacyValueEmpty && isFreshMigration
    }
}
