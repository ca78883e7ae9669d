/*
 * Shows text cut to a line limit with an ellipsis. A tap toggles between the cut and the full
 * text, and the height change is animated.
 */
package dk.dr.radio.ui.component.compose

import androidx.compose.animation.animateContentSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import dk.dr.radio.core.theme.DRTheme
import dk.dr.radio.ui.component.compose.utils.noRippleClickable

@Composable
fun ReadMoreText(
    text: String,
    modifier: Modifier = Modifier,
    maxLines: Int = 2,
    color: Color = DRTheme.colors.text.secondary,
) {

    // The state is remembered per composition, so the text starts collapsed again if the
    // composable leaves and re-enters the composition.
    var showMore by remember { mutableStateOf(false) }

    Text(
        text = text,
        modifier = modifier
            .noRippleClickable {
                // Each tap flips the state, and the new maxLines below makes the Text recompose
                // and animate its size.
                showMore = !showMore
            }
            .animateContentSize(),
        color = color,
        overflow = TextOverflow.Ellipsis,
        maxLines = if (showMore) Int.MAX_VALUE else maxLines,
        style = DRTheme.typography.header.XXS,
    )

}
