/*
 * Shows a full-screen loading state: a box filling the available space on the primary background
 * colour, with an indeterminate circular spinner centred in it.
 */
package dk.dr.radio.ui.component.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import dk.dr.radio.R
import dk.dr.radio.core.theme.DRTheme

@Composable
fun LoadingScreen(modifier: Modifier = Modifier) {
    // Read in the composable body because stringResource is itself composable and cannot be called
    // inside the semantics lambda.
    val accessibilityText = stringResource(R.string.accessibility_loading)
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(DRTheme.colors.background.primary)
            .clearAndSetSemantics {
                // clearAndSetSemantics drops the spinner's own semantics, so accessibility
                // services announce only this one label for the whole screen.
                contentDescription = accessibilityText
            },
        contentAlignment = Alignment.TopStart
    ) {
        CircularProgressIndicator(
            modifier = Modifier.align(Alignment.Center),
            color = DRTheme.colors.progressBar.secondary,
        )
    }
}
