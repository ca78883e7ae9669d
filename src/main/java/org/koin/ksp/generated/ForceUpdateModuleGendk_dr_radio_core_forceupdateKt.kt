/*
 * Registers the app update handler and the calculator use case as Koin singletons, each created
 * once on first lookup.
 */
package org.koin.ksp.generated

import dk.dr.radio.core.forceupdate.AppUpdateCalculatorUseCase
import dk.dr.radio.core.forceupdate.AppUpdateHandler
import dk.dr.radio.core.forceupdate.ForceUpdateModule
import org.koin.core.module.Module
import org.koin.dsl.module

public val dk_dr_radio_core_forceupdate_ForceUpdateModule: Module
    get() = module {
        // Both arguments are resolved by type, so matching definitions must be loaded into the
        // same container.
        single { AppUpdateHandler(get(), get()) }
        single { AppUpdateCalculatorUseCase(get()) }
    }

public val ForceUpdateModule.module: Module
    get() = dk_dr_radio_core_forceupdate_ForceUpdateModule
