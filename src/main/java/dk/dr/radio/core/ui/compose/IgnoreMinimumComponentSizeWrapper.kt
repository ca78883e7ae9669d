/*
 * Lets composables opt out of material3 touch-target enlargement.
 */
package dk.dr.radio.core.ui.compose

import androidx.compose.material3.LocalMinimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.unit.Dp

/** Removes the minimum interactive component size for [content] */
@Composable
public fun IgnoreMinimumComponentSizeWrapper(content: @Composable () -> Unit) {
    // Dp.Unspecified turns off the minimum-size padding that material3 components add around small
    // touch targets inside content.
    CompositionLocalProvider(LocalMinimumInteractiveComponentSize provides Dp.Unspecified, content)
}
