/*
 * Turns a combined spot and its optional progress into the row shown in the large spot container.
 */
package dk.dr.radio.ui.page

import dk.dr.radio.repository2.model.SpotModel
import dk.dr.radio.ui.page.model.BaseSpotRow
import dk.dr.radio.ui.page.model.LargeSpot

private fun PageViewModel.LargeSpotContainerViewModel.largeSpotRow(
    value: Triple<SpotModel, PageViewModel.ProgressInfo?, Any?>,
): BaseSpotRow? {
    val (spot, progressInfo) = value
    // With no progress, the row is returned unchanged.
    if (progressInfo == null) {
        return createSpotRow(spot)
    }

    // Only a LargeSpot gets progressFraction copied in; any other row type yields null.
    return createSpotRow(spot)
        .let { it as? LargeSpot }
        ?.let {
            it.copy(
                item = it.item.copy(
                    progressFraction = progressInfo.progressFraction,
                )
            )
        }
}
