/*
 * Exposes the Json instance returned by JsonModule.provideJson as a Koin singleton.
 */
package org.koin.ksp.generated

import dk.dr.radio.core.JsonModule
import kotlinx.serialization.json.Json
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module

public val dk_dr_radio_core_JsonModule: Module
    get() = module {
        // Each read of the property creates one JsonModule, and the single definition below calls
        // it.
        val module = JsonModule()

        single {
            module.provideJson()
        } bind Json::class
    }

public val JsonModule.module: Module
    get() = dk_dr_radio_core_JsonModule
