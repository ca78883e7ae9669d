/*
 * Immutable tab description with title, subtitle and icon; each defaults to an empty or absent
 * resource.
 */
package dk.dr.radio.databinding

import dk.dr.radio.resource.DrawableResource
import dk.dr.radio.resource.TextResource

data class TabDelegate(
    val title: TextResource = TextResource.EMPTY,
    val subtitle: TextResource = TextResource.EMPTY,
    val icon: DrawableResource = DrawableResource.NONE,
)
