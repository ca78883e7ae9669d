/*
 * Registers EncryptHelper and DRPrefs as singletons. Because createdAtStart is false, each is
 * built on its first request rather than when the container starts, and is then reused.
 */
package org.koin.ksp.generated

import dk.dr.radio.core.storage.DRPrefs
import dk.dr.radio.core.storage.EncryptHelper
import dk.dr.radio.core.storage.StorageModule

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Module: dk.dr.radio.core.storage.StorageModule
 */
public val StorageModule.module: Module get() = getDk_dr_radio_core_storage_StorageModule()

public fun getDk_dr_radio_core_storage_StorageModule(): Module = module {
    single(
        createdAtStart = false
    ) {
        EncryptHelper(context = get())
    }
    single(
        createdAtStart = false
    ) {
        // jsonInstance must be supplied by a definition outside this module.
        DRPrefs(context = get(),
            jsonInstance = get()
        )
    }
}
