/*
 * Builds the AnnotatedString by appending every character except '*' and recording span ranges in
 * builder positions, so styled text keeps its place after the markers are removed. A null text
 * yields an empty AnnotatedString.
 */
package dk.dr.radio.ui.component.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString

import dk.dr.radio.core.theme.DRTheme
import dk.dr.radio.core.theme.emphasis

// Text between pairs of '*' gets the given style; the asterisks themselves are dropped.
@Composable
fun createMetadataString(
    text: String?,
    style: TextStyle = DRTheme.typography.metadata.emphasis,
): AnnotatedString {
    return buildAnnotatedString {
        if (text != null) {
            // Counts every asterisk seen so far, including the current one; subtracting it
            // converts a source index into a builder position.
            var accumulatedBoldStringCount = 0
            var startIndex = -1

            text.forEachIndexed { index, char ->
                if (char == '*') {
                    accumulatedBoldStringCount++
                    if (startIndex < 0) {
                        startIndex = index
                    } else {
                        // An empty pair such as "**" gets no span, and a lone trailing '*' is
                        // dropped unstyled. For "a*bc*d", the pair at 1 and 4 gives start 1-2+2=1
                        // and end 4-2+1=3, which styles "bc" in "abcd".
                        if (startIndex + 1 < index) {
                            addStyle(
                                style = style.toSpanStyle(),
                                start = startIndex - accumulatedBoldStringCount + 2,
                                end = index - accumulatedBoldStringCount + 1,
                            )
                        }
                        startIndex = -1
                    }
                } else {
                    append(char)
                }
            }
        }
    }
}
