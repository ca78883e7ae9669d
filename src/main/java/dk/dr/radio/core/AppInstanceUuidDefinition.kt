/*
 * Supplies a persistent app-instance ID: returns the UUID stored in DRPrefs, or creates a random
 * one and saves it when the stored value is empty.
 */
package dk.dr.radio.core

import dk.dr.radio.core.storage.DRPrefs

import java.util.UUID

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Global app-instance UUID
 */
val AppInstanceUuidDefinition = { scope: Scope, _: ParametersHolder ->
    val drPrefs = scope.get<DRPrefs>()
    drPrefs.appInstanceUUID.let {
        if (it.isEmpty()) {
            // Saving the new UUID makes later resolutions return this same value.
            UUID.randomUUID().toString().also { newUUID ->
                drPrefs.appInstanceUUID = newUUID
            }
        } else {
            it
        }
    }
}
