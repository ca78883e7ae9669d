/*
 * Holds the playback-speed control's display state: default flag, drawable resource id and
 * optional description.
 */
package dk.dr.radio.ui.player.model

import androidx.annotation.DrawableRes
import dk.dr.radio.resource.TextResource

data class SpeedUiState(
        val isDefault: Boolean,
        @DrawableRes
        val icon: Int,
        val contentDescription: TextResource?
)
