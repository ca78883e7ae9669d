/*
 * Describes padding for each edge. Every edge defaults to one shared value, which is itself zero
 * unless given. ZERO is the all-zero instance.
 */
package dk.dr.radio.ui.component

import dk.dr.radio.resource.DimensionResource

data class PaddingResource(
    private val padding: DimensionResource = DimensionResource.ZERO,
    val top: DimensionResource = padding,
    val start: DimensionResource = padding,
    val bottom: DimensionResource = padding,
    val end: DimensionResource = padding,
) {
    companion object {
        val ZERO = PaddingResource()
    }
}
