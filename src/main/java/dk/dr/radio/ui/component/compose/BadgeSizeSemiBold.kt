package dk.dr.radio.ui.component.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import dk.dr.radio.core.theme.DRTheme
import dk.dr.radio.core.theme.semiBold

/** Semi-bold variant of the header XXXS text style, used for badges. */
internal object BadgeSizeSemiBold {
    /**
     * Read during composition, so it follows whichever DRTheme typography is current.
     */
    @Composable operator fun invoke(): TextStyle = DRTheme.typography.header.XXXS.semiBold
}
