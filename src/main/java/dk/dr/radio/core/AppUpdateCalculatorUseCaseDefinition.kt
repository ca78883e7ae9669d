package dk.dr.radio.core

import dk.dr.radio.core.forceupdate.AppUpdateCalculatorUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Global app-update calculation operations
 */
val AppUpdateCalculatorUseCaseDefinition = { scope: Scope, _: ParametersHolder ->
    AppUpdateCalculatorUseCase(
        preferences = scope.get(),
    )
}
