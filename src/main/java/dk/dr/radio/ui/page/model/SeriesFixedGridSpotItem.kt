/*
 * Models one series tile in a fixed grid, with its display text and an optional image and label
 * next to the accessibility and click fields.
 */
package dk.dr.radio.ui.page.model

import dk.dr.radio.core.ui.model.BaseSpotItemViewModel
import dk.dr.radio.resource.TextResource

/**
 * The overridden members are forwarded unchanged to FixedGridSpotItem.
 */
data class SeriesFixedGridSpotItem(
    override val id: String,
    override val contentDescription: TextResource,
    override val clickAccessibilityLabel: TextResource,
    override val onClick: () -> Unit,
    val title: TextResource,
    val label: TextResource?,
    val image: BaseSpotItemViewModel.Image?,
) : FixedGridSpotItem(
    id = id,
    contentDescription = contentDescription,
    clickAccessibilityLabel = clickAccessibilityLabel,
    onClick = onClick
)
