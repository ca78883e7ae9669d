/*
 * Supplies the SegmentTracker by passing the application, the app-wide coroutine scope, the
 * enrichment and profile managers and the preferences store to SegmentTracker.newInstance. The
 * module keeps no instance of its own.
 */
package dk.dr.radio.core.tracking

import android.app.Application

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences

import dk.dr.radio.business2.ProfileIdManager
import dk.dr.radio.media.EnrichmentManager

import kotlinx.coroutines.CoroutineScope

class TrackingModule {
    fun provideSegmentTracker(
        application: Application,
        appScope: CoroutineScope,
        enrichmentManager: EnrichmentManager,
        profileIdManager: ProfileIdManager,
        dataStore: DataStore<Preferences>
    ): SegmentTracker {
        return SegmentTracker.newInstance(
            application,
            appScope,
            enrichmentManager,
            profileIdManager,
            dataStore
        )
    }
}
