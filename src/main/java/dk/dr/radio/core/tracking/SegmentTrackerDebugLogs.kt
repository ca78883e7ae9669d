/*
 * Reads the Segment debug-log preference from the data store, passing false as the default, and
 * sets the global Analytics debug flag; being suspend, it must be called from a coroutine.
 */
package dk.dr.radio.core.tracking

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences

import com.segment.analytics.kotlin.core.Analytics

import dk.dr.radio.core.datastore.model.LoggerPreferences
import dk.dr.radio.core.datastore.read

suspend fun loadDebugLogsEnabled(dataStore: DataStore<Preferences>) {
    Analytics.debugLogsEnabled = LoggerPreferences.logSegmentDebug.read(dataStore, false)
}
