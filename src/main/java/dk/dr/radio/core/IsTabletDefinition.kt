package dk.dr.radio.core

import android.app.Application

import dk.dr.radio.R

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Global bool for checking if device is a tablet
 */
val IsTabletDefinition = { scope: Scope, _: ParametersHolder ->
    scope.get<Application>()
        .resources
        .getBoolean(R.bool.is_tablet)
}
