package dk.dr.radio.core

import dk.dr.radio.api.ApiManager

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Global API manager
 */
val ApiManagerDefinition = { scope: Scope, _: ParametersHolder ->
    ApiManager()
}
