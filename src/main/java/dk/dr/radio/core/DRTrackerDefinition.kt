package dk.dr.radio.core

import dk.dr.radio.core.tracking.DRTracker

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Tracking-feature within the app
 */
val DRTrackerDefinition = { scope: Scope, _: ParametersHolder ->
    DRTracker(
        application = scope.get(),
        dataStore = scope.get(),
        prefs = scope.get()
    )
}
