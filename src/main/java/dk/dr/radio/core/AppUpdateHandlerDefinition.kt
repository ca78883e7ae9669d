package dk.dr.radio.core

import dk.dr.radio.core.forceupdate.AppUpdateHandler

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Global handling for app-updates
 */
val AppUpdateHandlerDefinition = { scope: Scope, _: ParametersHolder ->
    AppUpdateHandler(
        appContext = scope.get(),
        preferences = scope.get(),
    )
}
