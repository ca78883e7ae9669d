/*
 * Copies a learn-action token from legacy SharedPreferences into the SecureCache DataStore as a
 * DataMigration. DataStore asks shouldMigrate, then migrate copies the string into a rebuilt
 * SecureCache, and cleanUp removes the legacy key after the migrated data has been written.
 */
package dk.dr.radio.core.datastore

import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.datastore.core.DataMigration
import timber.log.Timber
import java.io.IOException

class LearnActionTokenMigration(
    private val legacyPreferences: SharedPreferences,
) : DataMigration<SecureCache> {

    private val legacyKey = "KEY_LEARN_ACTION_TOKEN"

    override suspend fun cleanUp() = legacyPreferences.edit { remove(legacyKey) }

    override suspend fun migrate(currentData: SecureCache): SecureCache {
        return try {
            val token = legacyPreferences.getString(legacyKey, "")
            if (token.isNullOrEmpty()) {
                currentData
            } else {
                currentData.toBuilder().setLearnActionToken(token).build()
            }
        } catch (e: IOException) {
            Timber.e(e, "migrate: failed for authStateAsJson")
            currentData
        }
    }

    override suspend fun shouldMigrate(currentData: SecureCache): Boolean {
        val isLegacyValueEmpty = legacyPreferences.getString(legacyKey, "")!!.isEmpty()
        val isFreshMigration = currentData.learnActionToken.isEmpty()
        // True only for a non-empty legacy token with an empty cache token, so an existing cached
        // token is kept.
        return !isLegacyValueEmpty && isFreshMigration
    }
}
