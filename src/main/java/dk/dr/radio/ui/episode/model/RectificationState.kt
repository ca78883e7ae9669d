/*
 * Holds a correction notice's text and an optional link label for display.
 */
package dk.dr.radio.ui.episode.model

import androidx.compose.runtime.Immutable

@Immutable
data class RectificationState(
    val text: String,
    val linkText: String?,
    val hasLink: Boolean,
)
