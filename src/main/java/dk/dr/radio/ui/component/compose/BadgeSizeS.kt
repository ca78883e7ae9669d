package dk.dr.radio.ui.component.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import dk.dr.radio.core.theme.DRTheme

/** Badge S text style from the theme typography. */
internal object BadgeSizeS {
    /**
     * Resolved during composition from the current DRTheme typography.
     */
    @Composable operator fun invoke(): TextStyle =
        DRTheme.typography.badge.S

}
