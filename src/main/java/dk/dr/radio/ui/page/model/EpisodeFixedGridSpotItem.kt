/*
 * Holds one episode tile for a fixed grid, with text resources that are already resolved, an
 * optional image and an optional progress value.
 */
package dk.dr.radio.ui.page.model

import dk.dr.radio.core.ui.model.BaseSpotItemViewModel
import dk.dr.radio.resource.TextResource

/**
 * Both long-click members default to null. progress is a plain Float?, a fixed snapshot rather
 * than a flow.
 */
data class EpisodeFixedGridSpotItem(
    override val id: String,
    override val contentDescription: TextResource,
    override val clickAccessibilityLabel: TextResource,
    override val longClickAccessibilityLabel: TextResource? = null,
    override val onClick: () -> Unit,
    override val onLongClick: (() -> Unit)? = null,
    val title: TextResource,
    val supertitle: TextResource?,
    val image: BaseSpotItemViewModel.Image?,
    val progress: Float?
) : FixedGridSpotItem(id, contentDescription, clickAccessibilityLabel, longClickAccessibilityLabel, onClick, onLongClick)
