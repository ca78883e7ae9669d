/*
 * Turns one page of spots for an extended list into list items. Spots that fail
 * extendedListPagingDataItem are dropped, and the rest are mapped.
 */
package dk.dr.radio.ui.page

import androidx.paging.PagingData
import androidx.paging.filter
import androidx.paging.map
import dk.dr.radio.repository2.model.ListModel
import dk.dr.radio.repository2.model.SpotModel
import dk.dr.radio.ui.page.model.ListItem

internal class ExtendedListPagingDataTransform(
    private val viewModel: PageComposeViewModel,
    private val listModel: ListModel,
    private val rowIndex: Int,
) {
    suspend operator fun invoke(pagingData: PagingData<SpotModel>): PagingData<ListItem> {
        // A new SpotListItemMapper is built for every spot, and each one shares this list and row
        // index.
        return pagingData
            .filter { it.extendedListPagingDataItem() }
            .map { SpotListItemMapper(viewModel, listModel, rowIndex).invoke(it) }
    }
}
