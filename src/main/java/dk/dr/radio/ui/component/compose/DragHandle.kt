/*
 * Draws a standalone drag handle with the same size and color as the bottom sheet handle, clipped
 * to the theme's extra-large shape.
 */
package dk.dr.radio.ui.component.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import dk.dr.radio.core.theme.DRTheme

@Composable
fun DragHandle(
    modifier: Modifier = Modifier,
) {
    // The clip is applied before the background, so the fill stays inside the rounded shape.
    Box(
        modifier = modifier
            .width(35.dp)
            .height(3.dp)
            .clip(shape = MaterialTheme.shapes.extraLarge)
            .background(DRTheme.colors.icon.drag.primary)
    )
}
