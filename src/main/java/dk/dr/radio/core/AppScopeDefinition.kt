package dk.dr.radio.core

import dk.dr.radio.kotlin.coroutines.AppScope

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Global app scope
 */
val AppScopeDefinition = { _: Scope, _: ParametersHolder -> AppScope() }
