/*
 * Fixed dp measurements for player sheet padding and button size.
 */
package dk.dr.radio.ui.player.ui

import androidx.compose.ui.unit.dp

internal object PlayerSheetConstants {
    val PLAYER_HORIZONTAL_PADDING = 24.dp
    val BUTTON_SIZE = 48.dp
}
