/*
 * Keeps the screen on while this composable is in composition: the host view's flag is set on
 * entry and cleared on disposal.
 */
package dk.dr.radio.ui.component.compose.utils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.platform.LocalView

@Composable
fun KeepScreenOn() {
    val currentView = LocalView.current
    DisposableEffect(Unit) {
        currentView.keepScreenOn = true
        onDispose { currentView.keepScreenOn = false }
    }
}
