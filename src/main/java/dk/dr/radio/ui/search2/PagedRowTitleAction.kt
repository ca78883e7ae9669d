/*
 * Opens the filtered search screen for a paged row. It passes the collection's self value, the
 * row's query as text and the row index unchanged, and a null total count is sent as -1.
 */
package dk.dr.radio.ui.search2

import dk.dr.radio.core.navigateTo
import dk.dr.radio.NavGraphDirections
import dk.dr.radio.R
import dk.dr.radio.repository2.model.CollectionModel
import dk.dr.radio.resource.TextResource

private class PagedRowTitleAction(
        private val viewModel: Search2ViewModel,
        private val items: CollectionModel<Any>,
        private val row: Search2ViewModel.PagedRowItemViewModel,
        private val title: TextResource,
        private val rowIndex: Int
) : () -> Unit {
    override fun invoke() = viewModel.navigateTo(NavGraphDirections.actionSearchFiltered(
            viewModel.context.getString(R.string.menu_search_title),
            title,
            viewModel.splitTestId,
            rowIndex,
            items.self,
            row.query.toString(),
            row.totalItemCount ?: -1
    ))
}
