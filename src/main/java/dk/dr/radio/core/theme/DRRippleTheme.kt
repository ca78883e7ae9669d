/*
 * Supplies a ripple theme with an unspecified color and every alpha at zero, so ripples are not
 * visible. Deprecation errors are suppressed for the whole file.
 */
@file:Suppress("DEPRECATION_ERROR")

package dk.dr.radio.core.theme

import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material.ripple.RippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * [RippleTheme] that disables the ripples.
 */
object DRRippleTheme : RippleTheme {
    @Composable
    override fun defaultColor(): Color = Color.Unspecified

    @Composable
    override fun rippleAlpha(): RippleAlpha = RippleAlpha(0f, 0f, 0f, 0f)
}
