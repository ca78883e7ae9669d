/*
 * Shows one line of text and shrinks its font until it fits the width. Each layout pass reports
 * overflow to a callback that lowers the remembered font size, which recomposes the Text and lays
 * it out again. Drawing stays hidden until a pass fits or the minimum size is reached, and both
 * states reset whenever the text changes.
 */
package dk.dr.radio.ui.component.compose

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

@Composable
fun AutoResizingText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color,
    style: TextStyle,
    minFontSize: TextUnit,
    initialFontSize: TextUnit,
    stepSize: TextUnit = 1.sp,
) {
    val fontSizeState = remember(text) { mutableStateOf(initialFontSize) }
    val needsShrinkState = remember(text) { mutableStateOf(false) }
    // Content is only drawn once the font size has settled
    val drawContentLambda = remember<ContentDrawScope.() -> Unit>(needsShrinkState) {
        { if (needsShrinkState.value) drawContent() }
    }
    val modifier = modifier.drawWithContent(drawContentLambda)

    val updatedStyle = style.copy(fontSize = fontSizeState.value)
    // Shrinks the font by one step per layout pass while the text overflows, down to the minimum size
    val onTextLayout = remember(stepSize, minFontSize, fontSizeState, needsShrinkState) {
        { it: TextLayoutResult ->
            if (it.didOverflowWidth) {
                // For example, with an initial size of 20sp, a step of 1sp and a minimum of 18sp,
                // text that keeps overflowing goes from 20 to 19 to 18. The next size would be 17,
                // which is below the minimum, so the text is drawn at 18sp.
                val newFontSize = (fontSizeState.value.value - stepSize.value).sp
                if (newFontSize >= minFontSize) {
                    fontSizeState.value = newFontSize
                } else {
                    // At the floor, shrinking stops and the text is shown even though it still
                    // overflows.
                    needsShrinkState.value = true
                }
            } else {
                needsShrinkState.value = true
            }
        }
    }

    // Turning off wrapping and allowing only one line makes a long string report didOverflowWidth
    // instead of breaking onto more lines.
    Text(
        text = text,
        modifier = modifier,
        color = color,
        style = updatedStyle,
        softWrap = false,
        maxLines = 1,
        onTextLayout = onTextLayout
    )
}
