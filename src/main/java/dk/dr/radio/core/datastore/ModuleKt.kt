/*
 * Sets up two DataStore instances as Context extension properties: a plain Preferences store and
 * an encrypted SecureCache store. When first read, the Preferences store copies single keys out of
 * older SharedPreferences files, and it swaps a corrupt file for an empty one. When the secure
 * store is first built, it runs migrations that fill empty authentication fields in SecureCache.
 * Each value is taken from the Preferences store (decrypted with EncryptHelper) if present there,
 * or else from the legacy "secure_prefs_v2" preferences. Because those migrations read
 * context.dataStore, the Preferences store and its own migrations start up while the secure store
 * is migrating.
 */
package dk.dr.radio.core.datastore

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.dataStore
import androidx.datastore.preferences.SharedPreferencesMigration
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.preferencesDataStore
import dk.dr.radio.core.datastore.model.AuthenticationPreferences
import dk.dr.radio.core.storage.EncryptHelper
import dk.dr.radio.core.storage.EncryptedSecureCacheSerializer
import dk.dr.radio.core.storage.KeystoreHelper
import dk.dr.radio.core.storage.SecureCacheSerializer
import dk.dr.radio.core.storage.getDRSecurePreferences
import kotlinx.coroutines.flow.first
import timber.log.Timber
import java.io.IOException

/**
 * The delegate gives one store per file name for the process, and migrations run before the first
 * read is served. Three of the four SharedPreferencesMigration entries read the same "preferences"
 * file, each for a single key.
 */
internal val Context.dataStore: DataStore<Preferences> by preferencesDataStore(
    name = "datastore_preferences",
    // On corruption the file is replaced with an empty key-value store.
    corruptionHandler = ReplaceFileCorruptionHandler { exception ->
        Timber.e(exception, "DataStore corruption caught by ReplaceFileCorruptionHandler")
        emptyPreferences()
    },
    produceMigrations = { context ->
        listOf(
            SharedPreferencesMigration(
                context,
                "preferences",
                keysToMigrate = setOf(
                    "ALLOW_DOWNLOAD_OVER_METERED"
                )
            ),
            SharedPreferencesMigration(
                context,
                "preferences",
                keysToMigrate = setOf(
                    "KEY_HAS_SEEN_ONBOARDING_SCREEN"
                )
            ),
            SharedPreferencesMigration(
                context,
                "feature_highlight__preferences",
                keysToMigrate = setOf(
                    "KEY__EPISODE"
                )
            ),
            SharedPreferencesMigration(
                context,
                "preferences",
                keysToMigrate = setOf(
                    "KEY_HAS_ACCEPTED_COOKIES_DIALOG"
                )
            )
        )
    }
)

/**
 * The serializer gets its key from KeystoreHelper.getOrCreateSecretKey() when this delegate is
 * built, not on each read or write, so every encryption and decryption in this store uses that one
 * key.
 */
internal val Context.dataStoreSecure: DataStore<SecureCache> by dataStore(
    // Encrypted with the secret key from KeystoreHelper.
    fileName = "datastore_encrypt_file.pb",
    serializer = EncryptedSecureCacheSerializer(KeystoreHelper.getOrCreateSecretKey()),
    corruptionHandler = ReplaceFileCorruptionHandler { corruptionException ->
        Timber.e(corruptionException, "failed encryption/decryption reset to default value")
        // Any corruption, including the failed decryption named in the log text, resets the whole
        // cache to the serializer's default, not only the unreadable field.
        SecureCacheSerializer.defaultValue
    },
    produceMigrations = { context ->
        fun getSharedDRPrefs(fileName: String): SharedPreferences? {
            // Any exception from opening the secure legacy file becomes null, so a failure there
            // skips the migrations instead of stopping the store from being built.
            return try {
                context.getDRSecurePreferences(fileName)
            } catch (e: Exception) {
                Timber.e(e)
                null
            }
        }

        val encryptHelper = EncryptHelper(context)
        val dataStore = context.dataStore
        val prefs = getSharedDRPrefs("secure_prefs_v2") ?: return@dataStore emptyList()
        val oldPrefs = context.getSharedPreferences("preferences", Context.MODE_PRIVATE)
        listOf(
            //authServiceConfigAsJson
            object : DataMigration<SecureCache> {
                private val legacyKey: String = "KEY_AUTH_SERVICE_CONFIG_DEFAULTS"
                // Returns true only when at least one source has a value and the cache field is
                // still empty, so an existing value is never overwritten. For example, a value in
                // the datastore and "" in the cache gives true; the same datastore value with
                // "abc" already in the cache gives false.
                override suspend fun shouldMigrate(currentData: SecureCache): Boolean {
                    val datastoreKey = AuthenticationPreferences.authServiceConfigAsJson
                    return when {
                        datastoreKey.from(dataStore).first().isNullOrEmpty() &&
                            prefs.getString(legacyKey, "")!!.isEmpty() -> false

                        currentData.authServiceConfigAsJson.isEmpty() -> {
                            true
                        }

                        else -> false
                    }
                }

                override suspend fun migrate(currentData: SecureCache): SecureCache {
                    // datastore data otherwise fallback to legacy pref data from file "secure_prefs_v2"
                    val datastoreKey = AuthenticationPreferences.authServiceConfigAsJson
                    // Values in the Preferences store are held encrypted, so a non-empty value is
                    // run through EncryptHelper.decrypt, while the legacy fallback further down is
                    // stored exactly as read.
                    val foundValue = datastoreKey.from(dataStore).first()
                    return try {
                        when {
                            !foundValue.isNullOrEmpty() -> {
                                val decryptedValue = encryptHelper.decrypt(foundValue)
                                when {
                                    (decryptedValue == null) -> {
                                        // A null from decryption leaves the cache unchanged rather
                                        // than storing an empty or undecrypted string.
                                        currentData
                                    }

                                    else -> {
                                        currentData.toBuilder()
                                            .setAuthServiceConfigAsJson(encryptHelper.decrypt(foundValue))
                                            .build()
                                    }
                                }
                            }

                            else -> {
                                val legacyValue = prefs.getString(legacyKey, "")
                                // The legacy value is only looked at when the datastore key is
                                // null or empty, so the Preferences store takes precedence over
                                // "secure_prefs_v2".
                                if (legacyValue.isNullOrEmpty()) {
                                    currentData
                                } else {
                                    currentData.toBuilder()
                                        .setAuthServiceConfigAsJson(legacyValue)
                                        .build()
                                }
                            }
                        }
                    } catch (e: IOException) {
                        // Only IOException is caught and leaves the data unchanged; any other
                        // exception from decrypt or the reads leaves this method and fails the
                        // migration.
                        Timber.e(e, "migrate: failed for authServiceConfigAsJson")
                        currentData
                    }
                }

                // Clearing both sources means a later shouldMigrate sees two empty sources and
                // returns false, so the copy runs at most once after a successful cleanup.
                override suspend fun cleanUp() {
                    val datastoreKey = AuthenticationPreferences.authServiceConfigAsJson
                    datastoreKey.clear(dataStore)
                    prefs.edit {
                        remove(legacyKey)
                    }
                }
            },
            //authStateAsJson
            object : DataMigration<SecureCache> {
                private val legacyKey: String = "KEY_AUTH_STATE"

                // Same rule as the config migration, using the "KEY_AUTH_STATE" legacy key and the
                // authStateAsJson field.
                override suspend fun shouldMigrate(currentData: SecureCache): Boolean {
                    val datastoreKey = AuthenticationPreferences.authStateAsJson
                    return when {
                        datastoreKey.from(dataStore).first().isNullOrEmpty() &&
                            prefs.getString(legacyKey, "")!!.isEmpty() -> false

                        currentData.authStateAsJson.isEmpty() -> {
                            true
                        }

                        else -> false
                    }
                }

                // Like the config migration, the datastore value is decrypted and preferred, and
                // the legacy string is copied unchanged when the datastore has nothing.
                override suspend fun migrate(currentData: SecureCache): SecureCache {
                    // datastore data otherwise fallback to legacy pref data from file "secure_prefs_v2"
                    val datastoreKey = AuthenticationPreferences.authStateAsJson
                    val foundValue = datastoreKey.from(dataStore).first()
                    return try {
                        when {
                            !foundValue.isNullOrEmpty() -> {
                                val decryptedValue = encryptHelper.decrypt(foundValue)
                                when {
                                    (decryptedValue == null) -> {
                                        currentData
                                    }

                                    else -> {
                                        // The decrypted result that was already checked for null
                                        // is the value stored here.
                                        currentData.toBuilder()
                                            .setAuthStateAsJson(decryptedValue)
                                            .build()
                                    }
                                }
                            }

                            else -> {
                                val legacyValue = prefs.getString(legacyKey, "")
                                if (legacyValue.isNullOrEmpty()) {
                                    currentData
                                } else {
                                    currentData.toBuilder()
                                        .setAuthStateAsJson(legacyValue)
                                        .build()
                                }
                            }
                        }
                    } catch (e: IOException) {
                        Timber.e(e, "migrate: failed for authStateAsJson")
                        currentData
                    }
                }

                // Removes the auth-state value from both the Preferences store and
                // "secure_prefs_v2", leaving the copy only in SecureCache.
                override suspend fun cleanUp() {
                    val datastoreKey = AuthenticationPreferences.authStateAsJson
                    datastoreKey.clear(dataStore)
                    prefs.edit {
                        remove(legacyKey)
                    }
                }
            },
            LearnActionProfileIdMigration(
                legacyPreferences = prefs
            ),
            LearnActionTokenMigration(
                legacyPreferences = prefs
            ),
            LearnActionUserTypeMigration(
                preferences = oldPrefs
            )
        )
    }
)
