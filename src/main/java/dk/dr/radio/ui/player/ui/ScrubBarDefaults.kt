/*
 * Holds the scrub bar's maximum height as a fixed dp value.
 */
package dk.dr.radio.ui.player.ui

import androidx.compose.ui.unit.dp

object ScrubBarDefaults {
    val MAX_HEIGHT = 56.dp
}
