/*
 * Creates navigation directions from onboarding. Each function wraps one action id in
 * argument-free NavDirections, and the private constructor leaves only these functions.
 */
package dk.dr.radio.ui.onboarding

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import dk.dr.radio.R

class OnboardingFragmentDirections private constructor() {
  companion object {
    fun actionOnboardingToPodcast(): NavDirections = ActionOnlyNavDirections(R.id.action_onboarding_to_podcast)

    fun actionOnboardingToAccessibilityGuide(): NavDirections =
        ActionOnlyNavDirections(R.id.action_onboarding_to_accessibility_guide)
  }
}
