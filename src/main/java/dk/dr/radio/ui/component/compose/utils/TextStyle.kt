package dk.dr.radio.ui.component.compose.utils

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.Hyphens
import androidx.compose.ui.text.style.LineBreak

/**
 * Sets [TextStyle] text hyphens to [Hyphens.Auto] and line breaking to [LineBreak.Paragraph]
 */
fun TextStyle.withHyphenation(
    hyphens: Hyphens = Hyphens.Auto,
    lineBreak: LineBreak = LineBreak.Paragraph
) = copy(
    lineBreak = lineBreak,
    hyphens = hyphens
)
