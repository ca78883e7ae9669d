/*
 * Builds a Koin module that registers two view models and exposes it as the module property on
 * OnboardingModule. OnboardingScreenViewModel takes an Application and a data store from the
 * container, while AccessibilityGuideViewModel takes nothing.
 */
package org.koin.ksp.generated

import android.app.Application

import dk.dr.radio.core.DRViewModel2
import dk.dr.radio.ui.onboarding.AccessibilityGuideViewModel
import dk.dr.radio.ui.onboarding.OnboardingModule
import dk.dr.radio.ui.onboarding.OnboardingScreenViewModel

import org.koin.core.module.Module
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.bind
import org.koin.dsl.module

public fun getDk_dr_radio_ui_onboarding_OnboardingModule(): Module {
   // module { } makes a new Module on each call, and each get() runs only when its view model is
   // requested.
   return module {

        // Definition for Koin ViewModel AccessibilityGuideViewModel
        viewModel(
            definition = { AccessibilityGuideViewModel() }
        ).bind(DRViewModel2::class)

        // Definition for Koin ViewModel OnboardingScreenViewModel
        viewModel(
            definition = { OnboardingScreenViewModel(
            application = get<Application>(),
            dataStore = get()
        ) }
        ).bind(DRViewModel2::class)
    }
}
/**
 * Each read calls the function above, so it returns a new Module each time.
 */
public val OnboardingModule.module: Module
    get() = getDk_dr_radio_ui_onboarding_OnboardingModule()
