/*
 * Supplies the default fallback image for asynchronously loaded images.
 */
package dk.dr.radio.core.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat

import dk.dr.radio.R
import dk.dr.radio.resource.DrawableResource
import dk.dr.radio.resource.drawable

public object SpotAsyncImageDefaults {
    /**
     * Resolved from LocalContext on every read, so it can only be read during composition; it is
     * null when getDrawable returns null.
     */
    public val defaultFallbackImage: DrawableResource?
        @Composable get() = ContextCompat.getDrawable(LocalContext.current, R.drawable.fallback_event_square)?.drawable()
}
