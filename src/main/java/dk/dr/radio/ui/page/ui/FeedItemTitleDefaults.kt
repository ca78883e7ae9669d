package dk.dr.radio.ui.page.ui

import androidx.compose.ui.unit.dp

/**
 * Default values for [FeedItemTitle] styling.
 */
object FeedItemTitleDefaults {
    /**
     * Space under the title. FeedItemRecentSearches passes 0.dp instead.
     */
    val bottomPadding = 12.dp
}
