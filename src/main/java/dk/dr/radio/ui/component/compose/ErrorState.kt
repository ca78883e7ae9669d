/*
 * Shows a centered error message, a title over a description, followed by up to two action
 * buttons. The buttons either wrap side by side in a flowing row or stack in a column of equal
 * width, depending on `style`. A button is drawn only when its label has text, so callers can pass
 * empty text to hide it.
 */
package dk.dr.radio.ui.component.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import dk.dr.radio.core.theme.DRTheme
import dk.dr.radio.core.theme.semiBold
import dk.dr.radio.core.ui.compose.DRFilledButton
import dk.dr.radio.core.ui.compose.DROutlinedButton

/**
 * An empty `primaryButtonText` hides the filled button even though its click handler is required.
 * A null or empty `secondaryButtonText` hides the outlined button, and that handler defaults to
 * doing nothing. `modifier` affects only the outer column, not the buttons.
 */
@Composable
fun ErrorState(
    title: String,
    description: String,
    primaryButtonText: String,
    onPrimaryButtonClick: () -> Unit,
    modifier: Modifier = Modifier,
    secondaryButtonText: String? = null,
    onSecondaryButtonClick: () -> Unit = {},
    style: ButtonStyle = ButtonStyle.Vertical,
) {
    // Vertical centering only shows when `modifier` gives the column more height than its content
    // needs.
    Column(
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = modifier,
    ) {
        Text(
            text = title,
            style = DRTheme.typography.header.XS.semiBold,
            color = DRTheme.colors.text.primary,
            textAlign = TextAlign.Center,
        )

        Spacer(modifier = Modifier.height(8.dp))

        Text(
            text = description,
            style = DRTheme.typography.body.S,
            color = DRTheme.colors.text.secondary,
            textAlign = TextAlign.Center,
        )

        // The 24dp gap is added only when at least one button will appear. For example, with
        // primary "" and secondary null, the layout ends right after the description with no
        // trailing space.
        if (primaryButtonText.isNotEmpty() || !secondaryButtonText.isNullOrEmpty()) {
            Spacer(modifier = Modifier.height(24.dp))

            if (style == ButtonStyle.Horizontal) {
                // Buttons keep their natural width. If both do not fit across the full width, the
                // outlined one wraps to a new line, with a 16dp gap between lines as well as
                // between items.
                FlowRow(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterHorizontally),
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                ) {
                    if (primaryButtonText.isNotEmpty()) {
                        DRFilledButton(
                            onClick = onPrimaryButtonClick,
                            modifier = Modifier,
                        ) {
                            Text(text = primaryButtonText)
                        }
                    }

                    if (!secondaryButtonText.isNullOrEmpty()) {
                        DROutlinedButton(
                            onClick = onSecondaryButtonClick,
                            modifier = Modifier,
                        ) {
                            Text(text = secondaryButtonText)
                        }
                    }
                }
            } else {
                // `IntrinsicSize.Max` sizes the column to the widest button's natural width. Each
                // button's `fillMaxWidth` then stretches the narrower one to match, so the stacked
                // buttons share one width without spanning the screen.
                Column(
                    modifier = Modifier.width(IntrinsicSize.Max),
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                    horizontalAlignment = Alignment.Start,
                ) {
                    if (primaryButtonText.isNotEmpty()) {
                        DRFilledButton(
                            onClick = onPrimaryButtonClick,
                            modifier = Modifier.fillMaxWidth(),
                        ) {
                            Text(
                                text = primaryButtonText,
                                textAlign = TextAlign.Center,
                            )
                        }
                    }

                    // `isNullOrEmpty` carries a contract, so inside this branch
                    // `secondaryButtonText` is smart-cast to a non-null `String` for the `Text`
                    // below.
                    if (!secondaryButtonText.isNullOrEmpty()) {
                        DROutlinedButton(
                            onClick = onSecondaryButtonClick,
                            modifier = Modifier.fillMaxWidth(),
                        ) {
                            Text(
                                text = secondaryButtonText,
                                textAlign = TextAlign.Center,
                            )
                        }
                    }
                }
            }
        }
    }
}
