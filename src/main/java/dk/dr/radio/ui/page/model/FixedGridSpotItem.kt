/*
 * Sealed base type for fixed-grid tiles, holding their shared id, accessibility texts and click
 * handlers.
 */
package dk.dr.radio.ui.page.model

import dk.dr.radio.resource.TextResource

/**
 * The properties are open so that data subclasses can override them.
 */
sealed class FixedGridSpotItem(
    open val id: String,
    open val contentDescription: TextResource,
    open val clickAccessibilityLabel: TextResource,
    open val longClickAccessibilityLabel: TextResource? = null,
    open val onClick: () -> Unit,
    open val onLongClick: (() -> Unit)? = null
) : SpotItem()
