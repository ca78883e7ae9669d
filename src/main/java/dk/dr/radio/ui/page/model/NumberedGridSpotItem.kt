/*
 * Holds the data for one ranked tile in a numbered grid.
 */
package dk.dr.radio.ui.page.model

import dk.dr.radio.core.ui.model.BaseSpotItemViewModel
import dk.dr.radio.resource.TextResource

/**
 * Category and image may be null, and rank is one-based when built by toNumberedGridSpotItem.
 */
data class NumberedGridSpotItem(
    val id: String,
    val title: TextResource,
    val category: TextResource?,
    val image: BaseSpotItemViewModel.Image?,
    val rank: Int,
    val contentDescription: TextResource,
    /**
     * Accessibility label for the click action on the item.
     */
    val clickAccessibilityLabel: TextResource,
    val onClick: () -> Unit,
) : SpotItem()
