package dk.dr.radio.ui.onboarding

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * override = true lets these definitions replace earlier ones of the same type.
 */
val onboardingModule = module(override = true) {
    viewModel { AccessibilityGuideViewModel(getKoin()) }
    viewModel { OnboardingScreenViewModel(get(), get()) }
}
