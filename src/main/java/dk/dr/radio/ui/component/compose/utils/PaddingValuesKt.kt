/*
 * Builds PaddingValues for layouts: it copies existing padding with some sides replaced, turns
 * window insets into padding after removing the insets that parents already consumed, and exposes
 * the default horizontal padding read from a dimension resource.
 */
package dk.dr.radio.ui.component.compose.utils

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.exclude
import androidx.compose.foundation.layout.onConsumedWindowInsetsChanged
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp
import dk.dr.radio.R

/**
 * A null argument keeps that side's current value. Start and end are read for the current layout
 * direction, then passed back as start and end.
 */
@Composable
fun PaddingValues.copy(
    start: Dp? = null,
    top: Dp? = null,
    end: Dp? = null,
    bottom: Dp? = null,
) = run {
    val layoutDirection = LocalLayoutDirection.current
    PaddingValues(
        start = start ?: calculateStartPadding(layoutDirection),
        top = top ?: calculateTopPadding(),
        end = end ?: calculateEndPadding(layoutDirection),
        bottom = bottom ?: calculateBottomPadding(),
    )
}

/**
 * Returns the padding values of the specified [WindowInsets] based on the current density,
 * leaving out the insets that are already consumed by a parent.
 *
 * @param insets The [WindowInsets] for which to calculate the padding values.
 */
@Composable
fun insetsPaddingValues(
    insets: WindowInsets,
): PaddingValues {
    val density = LocalDensity.current
    // The state begins as empty PaddingValues, so the first composition returns zero padding. The
    // Spacer's callback then writes the insets left after the consumed ones, and that write
    // recomposes any caller that read the value.
    val paddingValues = remember { mutableStateOf(PaddingValues()) }
    Spacer(
        Modifier.onConsumedWindowInsetsChanged { consumedWindowInsets ->
            paddingValues.value = insets.exclude(consumedWindowInsets).asPaddingValues(density)
        },
    )
    return paddingValues.value
}

/**
 * Both Modifier.horizontalPadding and horizontalPaddingValues read this value.
 */
val horizontalPaddingDp: Dp
    @Composable
    get() = dimensionResource(R.dimen.default_horizontal)

val horizontalPaddingValues: PaddingValues
    @Composable
    get() = PaddingValues(horizontal = horizontalPaddingDp)
