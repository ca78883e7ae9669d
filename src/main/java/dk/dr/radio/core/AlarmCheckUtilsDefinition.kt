package dk.dr.radio.core

import dk.dr.radio.ui.mycontent.alarms.receivers.AlarmCheckUtils

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Global checks for alarms
 */
val AlarmCheckUtilsDefinition = { _: Scope, _: ParametersHolder -> AlarmCheckUtils() }
