/*
 * Supplies a swipe threshold that fires at half the available distance.
 */
package dk.dr.radio.ui.page.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

object FeedItemListItemDefaults {
    val positionalThreshold: (distance: Float) -> Float
        /**
         * remember keeps one lambda per composition; a distance of 400f gives 200f.
         */
        @Composable get() = remember { { distance -> distance / 2f } }
}
