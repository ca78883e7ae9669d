/*
 * Declares the Koin module for tracking. It registers a segment tracker, a Youbora logger and a
 * Youbora manager as singletons.
 */
package dk.dr.radio.core.tracking

import android.app.Application
import dk.dr.radio.business2.ProfileIdManager
import dk.dr.radio.business2.SettingsManager
import dk.dr.radio.kotlin.coroutines.AppScope
import dk.dr.radio.media.EnrichmentManager
import kotlinx.coroutines.CoroutineScope
import org.koin.core.module.Module
import org.koin.dsl.module

val trackingModule: Module = module {
    // Built only on first request, using the application, a coroutine scope and one more resolved
    // dependency.
    single(createdAtStart = false) {
        SegmentTracker.newInstance(
            get<Application>(),
            get<CoroutineScope>(),
            get()
        )
    }

    // One shared logger instance, which the manager below receives.
    single { DRYouboraLogger() }
    // Created eagerly when Koin starts, with the app scope, enrichment, profile id, settings and
    // the logger.
    single(createdAtStart = true) {
        YouboraManager(
            get<Application>(),
            get(),
            get<AppScope>(),
            get<EnrichmentManager>(),
            get<ProfileIdManager>(),
            get<SettingsManager>(),
            get<DRYouboraLogger>(),
        )
    }
}
