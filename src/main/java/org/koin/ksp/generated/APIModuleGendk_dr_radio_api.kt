/*
 * Registers a Koin module with one shared ApiManager and one shared Api2, whose thirteen
 * constructor arguments Koin resolves by type.
 */
package org.koin.ksp.generated

import dk.dr.radio.api.ApiManager
import dk.dr.radio.api2.Api2

import org.koin.core.module.Module
import org.koin.dsl.module

public val dk.dr.radio.api.APIModule.module: Module get() = getDk_dr_radio_api_APIModule()

public fun getDk_dr_radio_api_APIModule() : Module = module{
		single() { _ -> ApiManager() }
		single() { _ -> Api2(get(),get(),get(),get(),get(),get(),get(),get(),get(),get(),get(),get(),get()) }
	}
