package dk.dr.radio.ui.page.model

import dk.dr.radio.core.ui.model.BaseSpotItemViewModel
import dk.dr.radio.resource.TextResource

/**
 * Data class that exposes data for a single channel in a fixed grid
 */
data class ChannelFixedGridSpotItem(
    override val id: String,
    override val contentDescription: TextResource,
    override val clickAccessibilityLabel: TextResource,
    override val onClick: () -> Unit,
    val title: TextResource,
    val supertitle: TextResource?,
    val image: BaseSpotItemViewModel.Image?,
) : FixedGridSpotItem(id, contentDescription, clickAccessibilityLabel, onClick = onClick)
