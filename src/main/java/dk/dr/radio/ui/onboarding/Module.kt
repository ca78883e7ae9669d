/*
 * Koin view-model factories for onboarding; the second resolves two injected dependencies.
 */
package dk.dr.radio.ui.onboarding

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val onboardingModule = module {
    viewModel { AccessibilityGuideViewModel() }
    viewModel { OnboardingScreenViewModel(get(), get()) }
}
