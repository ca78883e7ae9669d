/*
 * Draws a filled icon button that crossfades between play and pause icons when isPlaying changes.
 * Its accessibility label follows the same flag, and its colours switch to the disabled set when
 * enabled is false. The icon's dimensions are fractions of the button size, so the glyph scales
 * with callers such as IndexPoint, which passes 38 dp.
 */
package dk.dr.radio.ui.episode.ui

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import dk.dr.radio.R
import dk.dr.radio.core.theme.DRTheme
import dk.dr.radio.core.ui.compose.DRIconButton

@Composable
fun PlayButton(
    isPlaying: Boolean,
    enabled: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    size: Dp = 48.dp
) {
    // The label names the action a tap would perform: pause while playing, play otherwise.
    val label = when (isPlaying) {
        true -> stringResource(R.string.accessibility_player_pause)
        false -> stringResource(R.string.accessibility_player_play)
    }

    DRIconButton(
        onClick = onClick,
        enabled = enabled,
        modifier = modifier
            .size(size)
            .semantics { contentDescription = label },

        colors = IconButtonDefaults.iconButtonColors(
            containerColor = DRTheme.colors.surface.button.primary,
            contentColor = DRTheme.colors.icon.button.primary,
            disabledContainerColor = DRTheme.colors.surface.button.disabled,
            disabledContentColor = DRTheme.colors.icon.disabled.secondary
        )
    ) {
        // Crossfade is keyed on isPlaying, so a change fades the old icon out and the new one in
        // instead of swapping them at once. The string is only the animation's label.
        Crossfade(
            targetState = isPlaying,
            label = "PlayPauseAnimation"
        ) { playing ->
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.TopStart
            ) {
                // At the default 48 dp, the pause icon is 16 dp tall and full width. The play icon
                // is 16 dp wide and full height, and is shifted right by 48/18 ≈ 2.67 dp.
                val modifier = when (playing) {
                    true -> Modifier.height(size / 3f).fillMaxWidth()
                    false -> Modifier.width(size / 3f).fillMaxHeight().offset(x = size / 18f, y = 0.dp)
                }

                Icon(
                    painter = when (playing) {
                        true -> painterResource(R.drawable.ic_pause_no_padding)
                        false -> painterResource(R.drawable.ic_play_no_padding)
                    },
                    contentDescription = null,
                    modifier = modifier.align(Alignment.Center)
                )
            }
        }
    }
}
