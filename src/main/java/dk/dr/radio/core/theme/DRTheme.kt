/*
 * Exposes DRTheme.colors and DRTheme.typography as read-only composable getters that return
 * whatever LocalDRColors and LocalDRTypography currently provide.
 */
package dk.dr.radio.core.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable

object DRTheme {
    val colors: DRColors
        @Composable
        @ReadOnlyComposable
        get() = LocalDRColors.current

    val typography: DRTypography
        @Composable
        @ReadOnlyComposable
        get() = LocalDRTypography.current
}
