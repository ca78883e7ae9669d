/*
 * Extension functions on DataStore preference keys that observe, read, write, transform and remove
 * one key's value. Reads use the first snapshot of dataStore.data. Write and update run inside
 * edit transactions and log IOException to Crashlytics and Timber instead of rethrowing it, while
 * clear lets it propagate.
 */
package dk.dr.radio.core.datastore

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import dk.dr.radio.core.tracking.CrashlyticsHelper
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import timber.log.Timber

/**
 * Emits the key's value, or null when it is absent, and drops repeated equal values so collectors
 * only see changes.
 */
fun <T> Preferences.Key<T>.from(dataStore: DataStore<Preferences>): Flow<T?> {
    val source = dataStore.data

    return source
        .map { it[this] }
        .distinctUntilChanged()
}

suspend fun <T> Preferences.Key<T>.read(dataStore: DataStore<Preferences>, defaultValue: T): T {
    val preferences = dataStore.data.first()
    // A stored value always wins, and defaultValue is returned only when the key is missing.
    return preferences[this] ?: defaultValue
}

suspend fun <T> Preferences.Key<T>.read(dataStore: DataStore<Preferences>): T? {
    val preferences = dataStore.data.first()
    return preferences[this]
}

suspend fun <T> Preferences.Key<T>.write(dataStore: DataStore<Preferences>, value: T?) {
    try {
        dataStore.edit { prefs ->
            if (value == null) {
                // A null value removes the key, so later reads give null or their default.
                prefs.remove(key = this)
                return@edit
            }
            prefs[this] = value
        }
    } catch (exception: IOException) {
        CrashlyticsHelper.setKey(key = "PREFS_STORE_FAILED", value = exception.toString())
        CrashlyticsHelper.leaveCrashBreadcrumb(className = this, methodName = "write", generalData = value.toString())
        Timber.e(t = exception, message = "Failed to save preference")
    }
}

suspend fun <T> Preferences.Key<T>.update(dataStore: DataStore<Preferences>, update: (current: T?) -> T) {
    try {
        dataStore.edit { prefs ->
            val currentValue = prefs[this]
            // The update lambda gets null when the key is absent, and its result is always stored.
            prefs[this] = update(currentValue)
        }
    } catch (exception: IOException) {
        CrashlyticsHelper.setKey(key = "PREFS_STORE_FAILED", value = exception.toString())
        CrashlyticsHelper.leaveCrashBreadcrumb(className = this, methodName = "update", generalData = "update failed")
        Timber.e(t = exception, message = "Failed to update preference")
    }
}

suspend fun <T> Preferences.Key<T>.clear(dataStore: DataStore<Preferences>) = run {
    dataStore.edit { it.remove(this) }
}
