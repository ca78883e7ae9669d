package dk.dr.radio.ui.component.compose

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import dk.dr.radio.core.theme.DRTheme
import dk.dr.radio.core.theme.semiBold
import dk.dr.radio.core.ui.compose.DROutlinedButton

/**
 * A reusable empty state component with consistent styling.
 *
 * @param description Description text explaining the empty state.
 * @param modifier Modifier to be applied to the root composable.
 * @param icon Optional icon to display at the top of the empty state.
 * @param title Optional title text displayed below the icon
 * @param buttonText Optional text of the button.
 * @param onButtonClick Callback invoked when the button is clicked.
 * @param textAlign Alignment of the title and description texts.
 */
@Composable
public fun EmptyState(
    description: String,
    modifier: Modifier = Modifier,
    @DrawableRes icon: Int? = null,
    title: String? = null,
    buttonText: String? = null,
    onButtonClick: (() -> Unit)? = null,
    textAlign: TextAlign = TextAlign.Center,
) {
    // Intrinsic max width makes the column as wide as its widest child, so the fillMaxWidth texts
    // span that width and textAlign lines them up with each other rather than with the parent.
    Column(
        modifier = modifier.width(IntrinsicSize.Max),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start,
    ) {
        icon
            ?.let {
                // The column aligns children to Start, so the icon is centred on its own. A null
                // contentDescription marks it as decorative.
                Icon(
                    modifier =
                        Modifier
                            .align(Alignment.CenterHorizontally)
                            .padding(bottom = 16.dp)
                            .size(32.dp),
                    painter = painterResource(it),
                    contentDescription = null,
                    tint = DRTheme.colors.icon.primary,
                )
            }
        title?.let {
            Text(
                modifier = Modifier.fillMaxWidth(),
                text = it,
                color = DRTheme.colors.text.primary,
                textAlign = textAlign,
                style = DRTheme.typography.header.XS.semiBold,
            )
            // The gap sits inside the title block, so there is no space above the description when
            // there is no title.
            Spacer(Modifier.height(8.dp))
        }
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = description,
            color = DRTheme.colors.text.secondary,
            textAlign = textAlign,
            style = DRTheme.typography.body.S,
        )
        buttonText
            ?.let {
                // Likewise, the 24dp gap exists only when a button follows.
                Spacer(Modifier.height(24.dp))
                // The button appears whenever buttonText is set; if onButtonClick is null, tapping
                // it does nothing.
                DROutlinedButton(
                    onClick = { onButtonClick?.invoke() },
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                ) {
                    // Kotlin's uppercase() ignores the device locale, so the result is the same on
                    // every device.
                    Text(text = it.uppercase())
                }
            }
    }
}

/**
 * A simplified, horizontal EmptyState with a small icon beside the text.
 */
@Composable
fun EmptyStateSimple(
    @DrawableRes icon: Int,
    description: String,
    modifier: Modifier = Modifier,
) {
    val textStyle = DRTheme.typography.body.S

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top
    ) {
        // With the row aligned to Top, centring the icon in a box one text line high lines it up
        // with the first line of the description.
        Box(
            modifier = Modifier.height(
                // Use whichever of the two is bigger to ensure the icon is always fully visible,
                // but without clipping the text for bigger fonts
                maxOf(16.dp, LocalDensity.current.run { textStyle.lineHeight.toDp() })
            ),
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                painter = painterResource(icon),
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = DRTheme.colors.icon.primary,
            )
        }

        Text(
            modifier = Modifier.fillMaxWidth(),
            text = description,
            color = DRTheme.colors.text.secondary,
            style = textStyle,
        )
    }
}
