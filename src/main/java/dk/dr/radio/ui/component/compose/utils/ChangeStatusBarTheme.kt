package dk.dr.radio.ui.component.compose.utils

import androidx.activity.ComponentActivity
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import dk.dr.radio.core.util.setStatusBarStyle

/**
 * Sets the status bar theme based on whether a dark theme is enabled
 */
@Composable
fun ChangeStatusBarTheme(
    useDarkTheme: Boolean = isSystemInDarkTheme(),
) {
    // Without a ComponentActivity host, the status bar is left as it is.
    val activity = LocalActivity.current as? ComponentActivity ?: return
    // Keyed on useDarkTheme, so the style is reapplied only when the theme flips, not on every
    // recomposition.
    LaunchedEffect(useDarkTheme) {
        activity.setStatusBarStyle(useDarkTheme)
    }
}
