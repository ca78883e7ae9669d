/*
 * Holds the fixed 256 dp image height used by large spot feed items.
 */
package dk.dr.radio.ui.page.ui

import androidx.compose.ui.unit.dp

object FeedItemLargeSpotDefaults {
    val IMAGE_HEIGHT = 256.dp
}
