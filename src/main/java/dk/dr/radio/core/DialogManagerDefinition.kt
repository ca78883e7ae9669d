package dk.dr.radio.core

import dk.dr.radio.core.managers.DialogManager

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Global Manager for dialogs
 */
val DialogManagerDefinition = { _: Scope, _: ParametersHolder -> DialogManager() }
