package dk.dr.radio.core

import dk.dr.radio.core.managers.AccessibilityBusiness

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Global business class for accessibility
 */
val AccessibilityBusinessDefinition = { scope: Scope, _: ParametersHolder ->
    AccessibilityBusiness(
        application = scope.get(),
        tracker = scope.get(),
        appScope = scope.get()
    )
}
