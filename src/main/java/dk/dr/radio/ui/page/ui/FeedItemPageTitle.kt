/*
 * Shows a page title as a semi-bold small header in the theme's primary text colour.
 */
package dk.dr.radio.ui.page.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import dk.dr.radio.core.theme.DRTheme
import dk.dr.radio.core.theme.semiBold
import dk.dr.radio.ui.component.compose.utils.horizontalPadding

@Composable
fun FeedItemPageTitle(
    title: String,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier is extended with horizontalPadding rather than replaced, so any
    // passed-in modifiers still apply.
    Text(
        text = title,
        modifier = modifier.horizontalPadding(),
        color = DRTheme.colors.text.primary,
        style = DRTheme.typography.header.S.semiBold,
    )
}
