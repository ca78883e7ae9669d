/*
 * Registers the splash screen view model in a Koin module, and it can also be resolved as
 * DRViewModel2.
 */
package org.koin.ksp.generated

import dk.dr.radio.core.DRViewModel2
import dk.dr.radio.ui.splash.SplashModule
import dk.dr.radio.ui.splash.SplashViewModel

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Module: dk.dr.radio.ui.splash.SplashModule
 */
public val SplashModule.module: Module get() = getDk_dr_radio_ui_splash_SplashModule()

public fun getDk_dr_radio_ui_splash_SplashModule(): Module = module {
    // Runtime parameters are ignored, and all seven arguments come from the container.
    // appInstanceUUID is looked up under the name qualifier "appInstanceUUID", so an unnamed
    // definition of the same type will not satisfy it.
    viewModel { _: ParametersHolder ->
        SplashViewModel(
            appUpdateHandler = get(),
            appUpdateCalculatorUseCase = get(),
            appReviewHandler = get(),
            settingsManager = get(),
            appInstanceUUID = get(named("appInstanceUUID")),
            surveyManager = get(),
            prefs = get()
        )
    } bind DRViewModel2::class
}
