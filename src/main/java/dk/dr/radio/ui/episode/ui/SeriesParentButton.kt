/*
 * Renders a clickable text link followed by a small right-arrow icon that is sized to the link
 * font and tinted in the same color. The text and a non-breaking space go into an annotated string
 * ending in an inline-content slot, and a remembered map fills that slot with the icon. Text then
 * lays out both with the XXS link style and the click handler.
 */
package dk.dr.radio.ui.episode.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.buildAnnotatedString

import dk.dr.radio.R
import dk.dr.radio.core.theme.DRTheme

@Composable
fun SeriesParentButton(
    text: String,
    onClick: () -> Unit,
    onClickLabel: String?,
    color: Color,
    modifier: Modifier = Modifier,
) {
    val annotatedText = buildAnnotatedString {
        append(text)
        // Keeps the arrow on the same line as the final word when the text wraps.
        append("\u00A0") // non-breaking space
        // This key must match the map entry below, or nothing is drawn in the slot.
        appendInlineContent("imageId")
    }

    val typography = DRTheme.typography.link.XXS

    val inlineContent = remember(color, typography.fontSize) {
        val imageSize = typography.fontSize
        mapOf(
            "imageId" to InlineTextContent(Placeholder(imageSize, imageSize, PlaceholderVerticalAlign.TextCenter)) {
                Icon(
                    painter = painterResource(R.drawable.ic_arrow_right_small_24dp),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    tint = color,
                )
            },
        )
    }

    Text(
        text = annotatedText,
        modifier = modifier.clickable(
            onClickLabel = onClickLabel,
            onClick = onClick,
        ),
        color = color,
        inlineContent = inlineContent,
        style = typography,
    )
}
