package dk.dr.radio.core

import dk.dr.radio.ui.mycontent.alarms.AlarmHandler

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Global handler for alarms
 */
val AlarmHandlerDefinition = { _: Scope, _: ParametersHolder -> AlarmHandler() }
