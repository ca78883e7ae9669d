/*
 * Wraps a large spot item in a LargeSpot with the list's id, or yields null when there is no item.
 */
package dk.dr.radio.ui.page.model

import dk.dr.radio.repository2.model.ListModel
import dk.dr.radio.ui.page.model.LargeSpot
import dk.dr.radio.ui.page.model.LargeSpotItem

fun largeSpotRow(item: LargeSpotItem?, listModel: ListModel): LargeSpot? {
    return item?.let {
        LargeSpot(
            id = listModel.id,
            item = item
        )
    }
}
