package dk.dr.radio.core.util

import androidx.activity.ComponentActivity
import androidx.core.view.WindowCompat

/**
 * Set status bar style. If no explicit value is given it uses the value according to the systems "dark mode".
 *
 * @param useDarkTheme Select dark theme?
 */
fun ComponentActivity.setStatusBarStyle(
        useDarkTheme: Boolean = resources.configuration?.uiMode?.and(android.content.res.Configuration.UI_MODE_NIGHT_MASK) == android.content.res.Configuration.UI_MODE_NIGHT_YES
) {
    // Does nothing when the window has no decor view yet.
    window?.decorView?.let {
        // Light status bars mean dark icons, so they are turned on only for the light theme.
        WindowCompat.getInsetsController(window, it).isAppearanceLightStatusBars = !useDarkTheme
    }
}
