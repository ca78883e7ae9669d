/*
 * Keeps one shared composable lambda that draws the Material 3 bottom sheet drag handle as a 35 by
 * 3 dp bar in the theme's drag icon color.
 */
package dk.dr.radio.ui.component.compose

import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import dk.dr.radio.core.theme.DRTheme

internal object ComposableSingletonsBottomSheetKt {
    /**
     * The opt-in covers the experimental Material 3 bottom sheet API that this lambda calls.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    internal val `lambda$1853171619`: @Composable () -> Unit = {
        BottomSheetDefaults.DragHandle(
            width = 35.dp,
            height = 3.dp,
            color = DRTheme.colors.icon.drag.primary,
        )
    }
}
