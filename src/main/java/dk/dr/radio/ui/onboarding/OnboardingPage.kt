/*
 * Holds resource ids for one onboarding page, with a grey background unless one is given.
 */
package dk.dr.radio.ui.onboarding

import dk.dr.radio.R

data class OnboardingPage(
    val pageId: Int,
    val title: Int,
    val body: Int,
    val imageResource: Int,
    val backgroundColor: Int = R.color.colorGrey70,
    val contentDescription: Int,
)
