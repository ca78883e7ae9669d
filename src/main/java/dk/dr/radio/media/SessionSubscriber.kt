/*
 * Writes the current wall-clock time in milliseconds as the last Android Auto session whenever
 * onSubscribe is called.
 */
package dk.dr.radio.media

import dk.dr.radio.core.datastore.model.AppTrackingPreferences
import dk.dr.radio.core.datastore.write

class SessionSubscriber(
    private val service: AudioService,
) {
    suspend fun onSubscribe() {
        AppTrackingPreferences.lastAndroidAutoSession.write(service.dataStore, System.currentTimeMillis())
    }
}
