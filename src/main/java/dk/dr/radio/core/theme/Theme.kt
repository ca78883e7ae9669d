/*
 * Sets up the app's Compose theme by wrapping MaterialTheme and providing the DR color palette,
 * typography, text selection colors, ripple settings and an image preview handler through
 * composition locals. The palette is chosen from a dark-mode flag that defaults to the system
 * setting. PlayerTheme nests inside DRTheme with the light palette, then overrides only the ripple
 * with the dark palette's ripple color. getColor reads a palette color directly from a chosen
 * palette, not from the provided local.
 */
package dk.dr.radio.core.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material3.LocalRippleConfiguration
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RippleConfiguration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color
import androidx.core.content.ContextCompat
import coil3.ImageLoader
import coil3.asImage
import coil3.compose.AsyncImagePainter
import coil3.compose.AsyncImagePreviewHandler
import coil3.compose.LocalAsyncImagePreviewHandler
import coil3.compose.asPainter
import coil3.request.ImageRequest
import coil3.request.SuccessResult
import dk.dr.radio.R

@Composable
fun DRTheme(darkTheme: Boolean = isSystemInDarkTheme(), content: @Composable () -> Unit) {
    // Resolved once, so the palette, its selection colors and the ripple all follow the same
    // darkTheme value.
    val colorTheme = getColorTheme(darkTheme)
    MaterialTheme {
        CompositionLocalProvider(
            LocalDRColors provides colorTheme,
            LocalDRTypography provides drTypography,
            LocalTextSelectionColors provides colorTheme.textSelectionColors,
            LocalRippleConfiguration provides getRippleConfiguration(darkTheme),
            LocalAsyncImagePreviewHandler provides
                object : AsyncImagePreviewHandler {
                    override suspend fun handle(loader: ImageLoader, request: ImageRequest): AsyncImagePainter.State {
                        val drawable = checkNotNull(ContextCompat.getDrawable(request.context, R.drawable.fallback_event_square))
                        val image = drawable.asImage()
                        return AsyncImagePainter.State.Success(
                            painter = image.asPainter(request.context),
                            result = SuccessResult(
                                image = image,
                                request = request,
                            )
                        )
                    }
                },
        ) {
            content()
        }
    }
}

@Composable
fun PlayerTheme(content: @Composable () -> Unit) {
    DRTheme(darkTheme = false) {
        // Providing the ripple again replaces the one DRTheme set, so content gets light colors
        // with dark-palette ripples.
        CompositionLocalProvider(
            LocalRippleConfiguration provides getRippleConfiguration(darkTheme = true)
        ) {
            content()
        }
    }
}

@Composable
fun getColor(
    darkTheme: Boolean = isSystemInDarkTheme(),
    color: @Composable (DRColors) -> Color
): Color {
    val colorTheme = getColorTheme(darkTheme)
    return color(colorTheme)
}

@Composable
private fun getRippleConfiguration(
    darkTheme: Boolean = isSystemInDarkTheme(),
): RippleConfiguration {
    val colorTheme = getColorTheme(darkTheme)
    // Only the color depends on the palette; the four alpha values are the same in light and dark.
    return RippleConfiguration(
        color = colorTheme.ripple.primary,
        rippleAlpha = RippleAlpha(
            draggedAlpha = 0.08f,
            focusedAlpha = 0.12f,
            hoveredAlpha = 0.04f,
            pressedAlpha = 0.12f
        )
    )
}

@Composable
private fun getColorTheme(darkTheme: Boolean): DRColors {
    return if (darkTheme) {
        darkColorPalette
    } else {
        lightColorPalette
    }
}
