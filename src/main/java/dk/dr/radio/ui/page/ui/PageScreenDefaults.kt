package dk.dr.radio.ui.page.ui

import androidx.compose.ui.unit.dp

/**
 * Default spacing values for the page screen.
 */
object PageScreenDefaults {
    /**
     * Shared spacing between rows on the page screen.
     */
    val rowSpacing = 24.dp
}
