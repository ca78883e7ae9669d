/*
 * Composable helpers that resolve color, text and drawable resources with the current
 * composition's context, and classify the device by its smallest screen width or its font scale.
 */
package dk.dr.radio.ui.component.compose.utils

import android.graphics.drawable.Drawable

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity

import dk.dr.radio.resource.ColorResource
import dk.dr.radio.resource.DrawableResource
import dk.dr.radio.resource.TextResource

@Composable
fun ColorResource.asColor(): Color {
    return Color(asColor(LocalContext.current))
}

@Composable
fun TextResource.asText(): String {
    return asText(LocalContext.current).toString()
}

@Composable
fun DrawableResource.asDrawable(): Drawable? {
    return asDrawable(LocalContext.current)
}

@Composable
fun isTablet(): Boolean {
    // Uses the smallest width, so rotation does not change the result; 600 dp or more counts as a
    // tablet.
    return LocalConfiguration.current.smallestScreenWidthDp >= 600
}

// True when the user's font scale is at least 120 %
@Composable
fun isLargeText(): Boolean {
    return LocalDensity.current.fontScale >= 1.2
}

@Composable
fun isNarrowDevice(): Boolean {
    // 320 dp or less counts as narrow, so between 321 and 599 dp both this and isTablet return
    // false.
    return LocalConfiguration.current.smallestScreenWidthDp <= 320
}
