package dk.dr.radio.core

import dk.dr.radio.player.logging.AudioLoggerManager

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Global audio logger manager
 */
val AudioLoggerManagerDefinition = { scope: Scope, _: ParametersHolder ->
    AudioLoggerManager(
        dao = scope.get(),
        appScope = scope.get()
    )
}
