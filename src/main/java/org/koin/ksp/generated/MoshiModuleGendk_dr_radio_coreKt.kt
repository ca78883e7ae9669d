/*
 * Koin module that registers one Moshi singleton, from MoshiModule.provideMoshi, bound to the
 * Moshi type. Each read of either property runs the getter again, building a new Module and
 * MoshiModule.
 */
package org.koin.ksp.generated

import com.squareup.moshi.Moshi
import dk.dr.radio.core.MoshiModule
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module

public val dk_dr_radio_core_MoshiModule: Module
    get() = module {
        val module = MoshiModule()

        single {
            module.provideMoshi()
        } bind Moshi::class
    }

public val MoshiModule.module: Module
    get() = dk_dr_radio_core_MoshiModule
