/*
 * Wraps prepared fixed-grid items in a FixedGridSpotRow, copying id and title from the list model.
 */
package dk.dr.radio.ui.page.model

import dk.dr.radio.repository2.model.ListModel
import dk.dr.radio.ui.page.model.FixedGridSpotItem
import dk.dr.radio.ui.page.model.FixedGridSpotRow

fun fixedGridRow(items: List<FixedGridSpotItem>, listModel: ListModel): FixedGridSpotRow {
    return FixedGridSpotRow(
        id = listModel.id,
        title = listModel.title,
        items = items
    )
}
