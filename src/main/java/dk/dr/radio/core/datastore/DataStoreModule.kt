/*
 * Hands out two Context-scoped DataStores, a plain Preferences store and a SecureCache store, both
 * read from Context extension properties.
 */
package dk.dr.radio.core.datastore

import android.content.Context

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences

class DataStoreModule {
    fun provideDataStore(context: Context): DataStore<Preferences> = context.dataStore
    fun provideEncryptionDataStore(context: Context): DataStore<SecureCache> = context.dataStoreSecure
}
