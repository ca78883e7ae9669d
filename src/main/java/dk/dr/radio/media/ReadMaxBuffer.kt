/*
 * Reads the maximum buffer preference from the data store, passing 120 * 1000 = 120000 as the
 * default.
 */
package dk.dr.radio.media

import dk.dr.radio.core.datastore.model.PlayerPreferences
import dk.dr.radio.core.datastore.read

internal suspend fun AudioService.readMaxBuffer(): Int {
    return PlayerPreferences.bufferMax.read(dataStore, 120 * 1000)
}
