/*
 * Animates changes of a string value, rendering each shown state through the caller's content
 * lambda, so the old and new text both appear briefly while they switch.
 */
package dk.dr.radio.ui.component.compose

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun AnimatedCounter(
    value: String,
    modifier: Modifier = Modifier,
    content: @Composable (counter: String) -> Unit
) {
    // Incoming text starts one full height below and moves up, while outgoing text moves one
    // height upward, both fading.
    AnimatedContent(
        targetState = value,
        modifier = modifier,
        transitionSpec = {
            (fadeIn() + slideInVertically { height -> height }).togetherWith(
                fadeOut() + slideOutVertically { height -> -height }
            )
        },
        label = "AnimatedCounterAnimation",
    ) { targetState ->
        content(targetState)
    }
}
