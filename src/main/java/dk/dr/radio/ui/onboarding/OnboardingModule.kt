/*
 * Declares OnboardingModule as an empty class with no members or behaviour.
 */
package dk.dr.radio.ui.onboarding

class OnboardingModule
