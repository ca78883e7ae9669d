/*
 * Wraps the Material 3 ModalBottomSheet with DR theme defaults and a state that skips the
 * partially expanded stop, and adds a sheet height helper. Content receives a hide function that
 * animates the sheet away before calling onDismissRequest, and each composition of the content
 * sets light status bar icons on the sheet's dialog window.
 */
package dk.dr.radio.ui.component.compose

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.window.DialogWindowProvider
import androidx.core.view.WindowCompat
import dk.dr.radio.core.theme.DRTheme
import kotlinx.coroutines.launch

/**
 * Returns the minimum height of the BottomSheet by multiplying the maximum
 * height of the box with a factor of 0.48.
 */
public val BoxWithConstraintsScope.minSheetHeight: Dp
    get() = maxHeight * 0.48f

@OptIn(ExperimentalMaterial3Api::class)
@Composable
public fun DRModalBottomSheet(
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    state: SheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true,
    ),
    shape: Shape = BottomSheetDefaults.ExpandedShape,
    containerColor: Color = DRTheme.colors.surface.sheet.primary,
    contentColor: Color = DRTheme.colors.text.sheet.primary,
    tonalElevation: Dp = BottomSheetDefaults.Elevation,
    scrimColor: Color = DRTheme.colors.surface.overlay.primary,
    dragHandle: @Composable (() -> Unit)? = {},
    content: @Composable ColumnScope.(hideSheet: () -> Unit) -> Unit,
) {
    // This scope is tied to the composition, so a running hide animation is cancelled if the sheet
    // leaves composition.
    val scope = rememberCoroutineScope()

    // Animates the sheet closed before reporting the dismissal.
    val hide: () -> Unit = remember {
        {
            // invokeOnCompletion runs whether the job finishes normally or is cancelled, so
            // onDismissRequest is still called if the hide animation is interrupted.
            scope.launch { state.hide() }
                .invokeOnCompletion { onDismissRequest() }
        }
    }

    ModalBottomSheet(
        onDismissRequest = onDismissRequest,
        modifier = modifier.statusBarsPadding(),
        sheetState = state,
        shape = shape,
        containerColor = containerColor,
        contentColor = contentColor,
        tonalElevation = tonalElevation,
        scrimColor = scrimColor,
        dragHandle = dragHandle,
    ) {
        // Force white status bar icons over this sheet regardless of light/dark theme.
        val view = LocalView.current
        // The content is hosted in its own dialog window; if the view's parent is not a
        // DialogWindowProvider, the status bar step is skipped.
        val window = (view.parent as? DialogWindowProvider)?.window
        if (window != null) {
            SideEffect {
                // Setting false requests light-coloured icons, and SideEffect applies it again
                // after every successful recomposition.
                WindowCompat.getInsetsController(window, view).isAppearanceLightStatusBars = false
            }
        }
        // Content gets hide rather than onDismissRequest, so closing from inside the sheet
        // animates first.
        content(hide)
    }
}
