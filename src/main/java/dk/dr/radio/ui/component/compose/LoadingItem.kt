/*
 * Draws an indeterminate circular spinner, 48dp unless another size is passed, centred in a box
 * that is sized only by the caller's modifier and the spinner itself.
 */
package dk.dr.radio.ui.component.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import dk.dr.radio.core.theme.DRTheme

@Composable
fun LoadingItem(
        modifier: Modifier = Modifier,
        size: Dp = 48.dp,
) {
    // With the default empty modifier the box just wraps the spinner, so the spinner's Center
    // alignment only shows when the caller makes the box larger.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        CircularProgressIndicator(
            modifier = Modifier
                .align(Alignment.Center)
                .size(size),
            color = DRTheme.colors.progressBar.secondary,
        )
    }
}
