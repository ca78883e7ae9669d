/*
 * Maps a row's spots to fixed-grid items with tracked click and long-click handlers, dropping any
 * null results.
 */
package dk.dr.radio.ui.page.model

import dk.dr.radio.repository2.model.SpotModel
import dk.dr.radio.ui.page.PageComposeViewModel
import dk.dr.radio.ui.page.model.FixedGridSpotItem
import dk.dr.radio.ui.page.model.toFixedGridSpotItem

fun fixedGridItems(spots: List<SpotModel>, trackingClick: (SpotModel, Int) -> Unit, model: PageComposeViewModel): List<FixedGridSpotItem> {
    // Indices are positions in the full spot list, so a dropped spot still uses up its index.
    return spots.mapIndexedNotNull { i: Int, spot: SpotModel ->
        spot.toFixedGridSpotItem({
            trackingClick(spot, i)
            model.onItemClick(spot)
        }, model.getOnLongClick(spot))
    }
}
