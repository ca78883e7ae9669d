package dk.dr.radio.ui.component.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Size steps of a [Badge]: minimum height, start/end padding and text style. */
enum class BadgeSize(val minHeight: Dp, val horizontalPadding: Dp) {
    Small(minHeight = 16.dp, horizontalPadding = 4.dp),
    Medium(minHeight = 24.dp, horizontalPadding = 8.dp);

    @Composable
    fun textStyle(): TextStyle = when (this) {
        Small -> BadgeSizeS()
        Medium -> BadgeSizeSemiBold()
    }
}
