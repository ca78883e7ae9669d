/*
 * Shows a card with an optional header, a message and one filled button, where the caller supplies
 * every text and the click handler. The outer Box takes the caller's modifier and pins the card to
 * the top centre. On tablets the card is held to 480dp and the button keeps its natural width at
 * the right edge. On phones the card gets no fixed width and the button spans it.
 */
package dk.dr.radio.ui.component.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import dk.dr.radio.core.theme.DRTheme
import dk.dr.radio.core.theme.semiBold
import dk.dr.radio.core.ui.compose.DRFilledButton
import dk.dr.radio.ui.component.compose.utils.isTablet

@Composable
fun LoginActionView(
    messageText: String,
    buttonText: String,
    onButtonClick: () -> Unit,
    modifier: Modifier = Modifier,
    headerText: String? = null,
) {
    // Read once, so the card width and the button width below both follow the same layout mode.
    val tablet = isTablet()
    Box(modifier = modifier, contentAlignment = Alignment.TopCenter) {
        // Background comes before padding, so the 24dp inset lies inside the coloured surface
        // rather than around it.
        Column(
            modifier = Modifier
                .width(if (tablet) 480.dp else Dp.Unspecified)
                .background(DRTheme.colors.surface.primary)
                .padding(24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The 8dp gap belongs to the header, so with no header the message starts right at the
            // top padding.
            if (headerText != null) {
                Text(
                    text = headerText,
                    color = DRTheme.colors.text.primary,
                    style = DRTheme.typography.header.XS.semiBold
                )
                Spacer(modifier = Modifier.height(8.dp))
            }
            Text(
                text = messageText,
                color = DRTheme.colors.text.secondary,
                style = DRTheme.typography.body.S
            )
            Spacer(modifier = Modifier.height(24.dp))
            // On phones the button fills the width, so End alignment changes nothing; on tablets
            // it wraps its label and is pushed to the right.
            DRFilledButton(
                onClick = onButtonClick,
                modifier = Modifier
                    .then(if (tablet) Modifier else Modifier.fillMaxWidth())
                    .align(Alignment.End),
            ) {
                // Uppercased here, so callers pass the label in normal case.
                Text(text = buttonText.uppercase())
            }
        }
    }
}
