/*
 * Fixed hero item width and top padding used on tablet layouts.
 */
package dk.dr.radio.ui.page.ui

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object FeedItemHeroDefaults {
    val ITEM_WIDTH_TABLET: Dp = 344.dp
    val ITEM_PADDING_TOP_TABLET: Dp = 72.dp
}
