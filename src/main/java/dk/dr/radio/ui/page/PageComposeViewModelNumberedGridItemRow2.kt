/*
 * Wraps already-built numbered grid items into one row that carries the list's id and title.
 */
package dk.dr.radio.ui.page

import dk.dr.radio.repository2.model.ListModel
import dk.dr.radio.ui.page.model.NumberedGridSpotItem
import dk.dr.radio.ui.page.model.NumberedGridSpotRow

internal suspend fun List<NumberedGridSpotItem>.numberedGridItemRow2(
    listModel: ListModel
): NumberedGridSpotRow {

    return NumberedGridSpotRow(listModel.id, listModel.title, this)
}
